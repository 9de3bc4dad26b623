/*
 * Copies a checkbox's state into the detail screen's isCheck flag, true when checked and false
 * when unchecked.
 */
package com.norlaro.maintain.activity;

import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

class CheckChangeListener2 implements OnCheckedChangeListener {

	final MylogDetailActy activity;

	CheckChangeListener2(MylogDetailActy acty) {
		this.activity = acty;
	}

	@Override
	public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
		if (arg1) {
			activity.isCheck = true;
		} else {
			activity.isCheck = false;
		}
	}
}
