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
		// Severity follows the box: set to 1 when checked and to 0 when unchecked.
		if (arg1 == (activity.severity == 0)) {
			if (activity.severity == 0) {
				activity.severity = 1;
			} else {
				activity.severity = 0;
			}

		}
	}
}
