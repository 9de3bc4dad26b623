/*
 * Mirrors a checkbox's state into the activity's isCheck flag, so the flag is true exactly while
 * the box is checked.
 */
package com.norlaro.maintain.activity;

import android.widget.CompoundButton;

class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
	final EditLogActivity activity;

	CheckChangeListener(EditLogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			activity.isCheck = true;
		} else {
			activity.isCheck = false;
		}
	}
}
