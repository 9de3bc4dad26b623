/*
 * Checks the text in the name edit dialog and starts the rename. If the input is valid, it closes
 * the dialog, shows the loading dialog and runs ChangeNameTask on a new thread.
 */
package com.norlaro.maintain.chatui;

import android.view.View;

import com.norlaro.maintain.util.TextUtil;
import com.norlaro.maintain.widget.EditNameDialog;

class ChangeNameClickListener implements View.OnClickListener {
	    final GroupSettingActy activity;
		private final EditNameDialog nameDialog;

		ChangeNameClickListener(GroupSettingActy activity, EditNameDialog nameDialog) {
			this.activity = activity;
			this.nameDialog = nameDialog;
		}

		@Override
		public void onClick(View v) {
			// Empty input gets a toast and the dialog stays open, so the user can correct the name
			// before any request is made.
			if (TextUtil.isEmpty(nameDialog.getContent())) {
				activity.showToast("群名称不能为空");
			} else {
				nameDialog.dismiss();
				activity.loadingDialog.show();
				// The task reads the name from the dialog itself, so the dialog is dismissed but
				// must not be cleared first.
				new Thread(new ChangeNameTask(ChangeNameClickListener.this,nameDialog)).start();
			}

		}

}
