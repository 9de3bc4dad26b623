/*
 * Runs whenever the group-disbanded dialog is dismissed. It sends the same "delete_exit_group"
 * broadcast and finishes the activity, just as the OK button handler does.
 */
package com.norlaro.maintain.chatui;

import android.content.DialogInterface;
import android.content.Intent;

class DisbandDismissListener implements DialogInterface.OnDismissListener {

	@Override
	public void onDismiss(DialogInterface dialog) {
		Intent intent = new Intent("delete_exit_group");
		parent.host.activity.sendBroadcast(intent);
		parent.host.activity.finish();
	}

	final DisbandedDialogTask parent;

	DisbandDismissListener(DisbandedDialogTask parent) {
		this.parent = parent;
	}
}
