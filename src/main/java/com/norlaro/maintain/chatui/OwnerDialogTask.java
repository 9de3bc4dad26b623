/*
 * Shows a one-button notice, with text from the you_are_group string, when the event's group is
 * the one the activity is showing. Both the OK button and dismissal broadcast "delete_exit_group"
 * and finish the activity.
 */
package com.norlaro.maintain.chatui;

import com.norlaro.maintain.widget.TipDialog;
import com.ershun.maintain.R;

class OwnerDialogTask implements Runnable {

	@Override
	public void run() {
		if (host.activity.groupId.equals(groupId)) {
			TipDialog tipDialog = new TipDialog(host.activity);
			tipDialog.setContentText(title);
			tipDialog.setCanceledOnTouchOutside(false);
			tipDialog.hideNoButtonNow();
			tipDialog.setOkButton(R.string.confirm, new ConfirmExitClickListener(this));
			tipDialog.setOnDismissListener(new DismissExitListener(this));
			tipDialog.show();
		}
	}

	private final String groupId;

	final GroupChangeHandler host;
	/**
	 * title is read from resources at construction and is not final, so it can be replaced before
	 * run shows the dialog.
	 */
	String title;

	OwnerDialogTask(GroupChangeHandler host, String groupId) {
		this.host = host;
		this.groupId = groupId;
		title = host.activity.getResources().getString(
				R.string.you_are_group);
	}
}
