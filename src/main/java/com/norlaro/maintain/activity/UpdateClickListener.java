package com.norlaro.maintain.activity;

import android.view.View;

import com.norlaro.maintain.widget.TipDialog;

/**
 * Click handler that starts an APK download from the newest URL in versionInfo, then dismisses the
 * update dialog.
 */
class UpdateClickListener implements View.OnClickListener {
	final BaseActivity activity;
	private final TipDialog dialog;

	UpdateClickListener(BaseActivity activity, TipDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// versionInfo must already be set when this button is clicked.
		this.activity
				.downloadApk(this.activity.versionInfo.getNewestUrl());
		this.dialog.dismiss();
	}
}
