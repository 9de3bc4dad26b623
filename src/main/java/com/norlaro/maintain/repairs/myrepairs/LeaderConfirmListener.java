/*
 * Confirms a leader change from the tip dialog by sending the request for the selected user and
 * then closing the dialog.
 */
package com.norlaro.maintain.repairs.myrepairs;

import android.view.View;

import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.widget.TipDialog;

class LeaderConfirmListener implements android.view.View.OnClickListener {
	LeaderConfirmListener(LeaderChangeActivity leaderChangeActivity, TipDialog tipDialog) {
		owner = leaderChangeActivity;
		dialog = tipDialog;
	}

	public void onClick(View view) {
		// Index 0 is read, so at least one user must be selected before this runs.
		UserInfo userInfo = owner.mAdaptor.getSelectedUsers().get(0);
		owner.requesTaskState(userInfo);
		dialog.dismiss();
		dialog.cancel();
	}

	final LeaderChangeActivity owner;
	private final TipDialog dialog;
}
