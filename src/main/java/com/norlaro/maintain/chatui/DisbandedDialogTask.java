/*
 * Shows a one-button notice that the group was disbanded, but only when the activity is still
 * showing the group the event named. Touches outside cannot close it, and both the OK button and
 * dismissal lead to the listeners that broadcast and finish.
 */
package com.norlaro.maintain.chatui;

import com.norlaro.maintain.widget.TipDialog;
import com.ershun.maintain.R;

class DisbandedDialogTask implements Runnable {

	@Override
	public void run() {
		if (host.activity.groupId.equals(groupId)) {
			TipDialog tipDialog = new TipDialog(host.activity);
			tipDialog.setContentText("该群已被解散");
			tipDialog.setCanceledOnTouchOutside(false);
			tipDialog.hideNoButtonNow();
			tipDialog.setOkButton(R.string.confirm, new DisbandConfirmListener(this));
			tipDialog.setOnDismissListener(new DisbandDismissListener(this));
			tipDialog.show();
		}
	}

	private final String groupId;
	final GroupChangeHandler host;

	DisbandedDialogTask(GroupChangeHandler host, String groupId) {
		this.host = host;
		this.groupId = groupId;
	}
}
