/*
 * Click handler that dismisses the name edit dialog. The typed text is not sent anywhere, so the
 * group name stays as it was.
 */
package com.norlaro.maintain.chatui;

import android.view.View;

import com.norlaro.maintain.widget.EditNameDialog;

class CancelNameClickListener implements View.OnClickListener {
	    final GroupSettingActy activity;
	  	private final EditNameDialog dialog;

		 CancelNameClickListener(GroupSettingActy activity, EditNameDialog nameDialog) {
			this.activity = activity;
			this.dialog = nameDialog;
		}

		@Override
		public void onClick(View v) {
			dialog.dismiss();
		}
}
