/*
 * Dismiss handler for the dialog from OwnerDialogTask: whenever that dialog closes, it broadcasts
 * "delete_exit_group" and finishes the activity, matching its OK button.
 */
package com.norlaro.maintain.chatui;

import android.content.DialogInterface;
import android.content.Intent;

class DismissExitListener implements DialogInterface.OnDismissListener {

	@Override
	public void onDismiss(DialogInterface dialog) {
		Intent intent = new Intent("delete_exit_group");
		parent.host.activity.sendBroadcast(intent);
		parent.host.activity.finish();
	}

	final OwnerDialogTask parent;

	DismissExitListener(OwnerDialogTask parent) {
		this.parent = parent;
	}
}
