package com.norlaro.maintain.activity;

import android.os.Handler;
import android.os.Message;

import com.norlaro.maintain.util.ContextUtil;
import com.ershun.maintain.R;

/**
 * Handles settings-screen messages: code 0 switches the version text to the update-available
 * string, code 4 exits to home through ContextUtil, and other codes are ignored.
 */
class SettingHandler extends Handler {
	final SettingActivity activity;

	SettingHandler(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			this.activity.versionText.setText(R.string.has_update);
			break;
		case 4:
			ContextUtil.exitToHome(this.activity);
			break;

		}
	}
}
