/*
 * Click handler for an update dialog: it starts downloading from the activity's newest-version URL
 * and then dismisses the dialog.
 */
package com.norlaro.maintain.activity;

import android.view.View;

import com.norlaro.maintain.widget.TipDialog;

class DownloadApkListener implements View.OnClickListener {
	private final TipDialog dialog;
    final BaseActivity activity;
	
	DownloadApkListener(BaseActivity activity, TipDialog dialog) {
        this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// Needs activity.versionInfo to be set already, or this call throws before the dialog is
		// closed.
		activity.downloadApk(activity.versionInfo.getNewestUrl());
		dialog.dismiss();
	}
}
