/*
 * Checked-change listener for a radio group on the home activity; it reacts to no change.
 */
package com.norlaro.maintain.activity;

import android.widget.RadioGroup;

class MaintainRadioListener implements RadioGroup.OnCheckedChangeListener {

    final MaintainHomeActivity activity;

	MaintainRadioListener(MaintainHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {

	}

}
