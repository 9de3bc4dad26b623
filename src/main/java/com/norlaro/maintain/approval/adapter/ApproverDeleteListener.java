/*
 * Handles a tap on an approver's delete icon by asking the host ApprovalReimbursementActivity to
 * delete the entry at the captured position.
 */
package com.norlaro.maintain.approval.adapter;

import android.view.View;

import com.norlaro.maintain.approval.activity.ApprovalReimbursementActivity;

/**
 * 删除审批人
 */
class ApproverDeleteListener implements View.OnClickListener {
	final ApproverAvatarAdapter adapter;
	private final int position;

	ApproverDeleteListener(ApproverAvatarAdapter adapter, int position) {
		this.adapter=adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// The last position is the add slot, so it is never deleted.
		if (position != adapter.users.size() - 1) {
			((ApprovalReimbursementActivity)adapter.context).delete(position);
		}
	}
}
