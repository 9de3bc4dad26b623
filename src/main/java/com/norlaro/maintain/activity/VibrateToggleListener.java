/*
 * Switch listener that sets the shake switch's display and the stored vibrate-notice option
 * together: both off on toggleToOff and both on on toggleToOn.
 */
package com.norlaro.maintain.activity;

import android.view.View;

import com.norlaro.maintain.widget.SwitchListener;

class VibrateToggleListener implements SwitchListener {
	final SettingActivity activity;

	VibrateToggleListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void toggleToOff(View view) {
		this.activity.shakeCheck.setOpened(false);
		this.activity.options.setNoticedByVibrate(false);
	}

	@Override
	public void toggleToOn(View view) {
		this.activity.shakeCheck.setOpened(true);
		this.activity.options.setNoticedByVibrate(true);
	}
}
