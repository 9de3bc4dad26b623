/*
 * Routes taps in ApprovalActivity's popup menu by view id. Each known id starts its own screen
 * (leave, evection, reimbursement, repairs consuming, procurement declare or GmActivity) and then
 * hides the popup. Any other id falls through the switch with no effect and leaves the popup open.
 */
package com.norlaro.maintain.approval.activity;

import android.content.Intent;
import android.view.View;

import com.ershun.maintain.R;

class MenuClickListener implements View.OnClickListener {
	final ApprovalActivity activity;

	MenuClickListener(ApprovalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leave_menu:
			Intent leaveIntent = new Intent(activity, ApprovalLeaveActivity.class);
			activity.startActivity(leaveIntent);
			activity.hidePopwindow();
			break;
		case R.id.evection_menu:
			Intent evectionIntent = new Intent(activity, EvectionDeclareActivity.class);
			activity.startActivity(evectionIntent);
			activity.hidePopwindow();
			break;
		case R.id.reimburse_menu:
			Intent reimburseIntent = new Intent(activity, ApprovalReimbursementActivity.class);
			activity.startActivity(reimburseIntent);
			activity.hidePopwindow();
			break;
		// backup_menu opens the repairs-consuming screen.
		case R.id.backup_menu:
			Intent backupIntent = new Intent(activity, ApprovalRepairsConsumingActivity.class);
			activity.startActivity(backupIntent);
			activity.hidePopwindow();
			break;
		case R.id.procurement_menu:
			Intent procurementIntent = new Intent(activity, ApprivalDeclareActivity.class);
			activity.startActivity(procurementIntent);
			activity.hidePopwindow();
			break;
		// gm_menu opens GmActivity directly, with no extras.
		case R.id.gm_menu:
			Intent gmIntent = new Intent(activity, GmActivity.class);
			activity.startActivity(gmIntent);
			activity.hidePopwindow();
			break;
		}
	}

}
