/*
 * Switch listener that keeps the sound switch's display and the stored sound-notice option in
 * step, turning both off or both on.
 */
package com.norlaro.maintain.activity;

import android.view.View;

import com.norlaro.maintain.widget.SwitchListener;

class SoundToggleListener implements SwitchListener {
	final SettingActivity activity;

	SoundToggleListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void toggleToOff(View view) {
		this.activity.soundCheck.setOpened(false);
		this.activity.options.setNoticeBySound(false);
	}

	@Override
	public void toggleToOn(View view) {
		this.activity.soundCheck.setOpened(true);
		this.activity.options.setNoticeBySound(true);
	}
}
