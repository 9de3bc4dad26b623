/*
 * OK button handler for the group-disbanded dialog from DisbandedDialogTask: it broadcasts
 * "delete_exit_group" and finishes the activity reached through the task's handler.
 */
package com.norlaro.maintain.chatui;

import android.content.Intent;
import android.view.View;

class DisbandConfirmListener implements View.OnClickListener {

	@Override
	public void onClick(View v) {
		Intent intent = new Intent("delete_exit_group");
		parent.host.activity.sendBroadcast(intent);
		parent.host.activity.finish();
	}

	final DisbandedDialogTask parent;

	DisbandConfirmListener(DisbandedDialogTask parent) {
		this.parent = parent;
	}
}
