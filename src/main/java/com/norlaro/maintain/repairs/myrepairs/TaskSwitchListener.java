/*
 * Cancels a pending selection from the tip dialog by deselecting the user at the stored position
 * and closing the dialog, without sending any request.
 */
package com.norlaro.maintain.repairs.myrepairs;

import android.view.View;

import com.norlaro.maintain.widget.TipDialog;

class TaskSwitchListener implements android.view.View.OnClickListener {
	TaskSwitchListener(LeaderChangeActivity leaderChangeActivity, int i, TipDialog tipDialog) {
		owner = leaderChangeActivity;
		position = i;
		dialog = tipDialog;
	}

	public void onClick(View view) {
		owner.mAdaptor.deselectUser(position);
		dialog.dismiss();
		dialog.cancel();
	}

	final LeaderChangeActivity owner;
	private final int position;
	private final TipDialog dialog;
}
