/*
 * Confirms leaving the group. It shows the loading dialog, closes the tip dialog and runs
 * ExitGroupTask on a new thread.
 */
package com.norlaro.maintain.chatui;

import android.view.View;

import com.norlaro.maintain.widget.TipDialog;

class ExitGroupClickListener implements View.OnClickListener {
     final GroupSettingActy activity;
     private final TipDialog dialog;

	 ExitGroupClickListener(GroupSettingActy activity, TipDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		activity.loadingDialog.show();
		dialog.dismiss();
		// The task reaches groupId and the handler through this listener's activity field.
		new Thread(new ExitGroupTask(ExitGroupClickListener.this)).start();
	}
}
