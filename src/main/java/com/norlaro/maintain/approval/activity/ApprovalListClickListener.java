/*
 * Click handler that rebuilds the activity's approver grid adapter from its approval list when
 * that list has at least one entry.
 */
package com.norlaro.maintain.approval.activity;

import android.view.View;

class ApprovalListClickListener implements View.OnClickListener {
	final ApprovalLeaveActivity activity;

	ApprovalListClickListener(ApprovalLeaveActivity activity) {
		this.activity = activity;

	}

	@Override
	public void onClick(View v) {
		if (activity.approvalList.size() >= 1) {
			activity.refreshAdapter(activity.approvalList);
		}
	}
}
