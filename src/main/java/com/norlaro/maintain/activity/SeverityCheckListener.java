package com.norlaro.maintain.activity;

import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

class SeverityCheckListener implements OnCheckedChangeListener {
	final NewLogActivity activity;

	SeverityCheckListener(NewLogActivity acty) {
		this.activity = acty;
	}

	@Override
	public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
		// Only a change to checked flips severity between 0 and 1; unchecking changes nothing.
		if (arg1 == true) {
			if (activity.severity == 0) {
				activity.severity = 1;
			} else {
				activity.severity = 0;
			}

		}
	}
}
