/*
 * Confirms that the group should be dismissed. It closes the tip dialog, shows the loading dialog
 * and runs GroupExitTask on a new thread.
 */
package com.norlaro.maintain.chatui;

import android.view.View;

import com.norlaro.maintain.widget.TipDialog;

class DeleteGroupClickListener implements View.OnClickListener {
        final GroupSettingActy activity;
		private final TipDialog dialog;

		 DeleteGroupClickListener(GroupSettingActy activity, TipDialog dialog) {
			this.activity = activity;
			this.dialog = dialog;
		}

		@Override
		public void onClick(View v) {

			dialog.dismiss();

			// The loading dialog stays up until the handler gets a result message and dismisses
			// it.
			activity.loadingDialog.show();
			new Thread(new GroupExitTask(DeleteGroupClickListener.this)).start();
		}
}
