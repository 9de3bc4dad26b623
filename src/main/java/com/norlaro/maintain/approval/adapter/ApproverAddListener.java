/*
 * Opens the approver picker when the trailing add cell of the approver grid is tapped. It reads
 * the current approver list from the host ApprovalReimbursementActivity and starts
 * ProcurementApprovalActivity for result with request code 4, passing the list as the "userList"
 * extra.
 */
package com.norlaro.maintain.approval.adapter;

import android.content.Intent;
import android.view.View;

import com.norlaro.maintain.approval.activity.ApprovalReimbursementActivity;
import com.norlaro.maintain.approval.activity.ProcurementApprovalActivity;
import com.norlaro.maintain.bean.UserInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 在审批页面部分添加审批人
 */
class ApproverAddListener implements View.OnClickListener{
	final ApproverAvatarAdapter adapter;
	private final int position;

	ApproverAddListener(ApproverAvatarAdapter adapter, int position) {
		this.adapter=adapter;
		this.position = position;
	}
	@Override
	public void onClick(View v) {
		// Uses the list size at click time, so only the cell currently last acts.
		if (position == adapter.users.size() - 1) {
			List<UserInfo> data=((ApprovalReimbursementActivity)adapter.context).getList();
			Intent intent = new Intent(adapter.context, ProcurementApprovalActivity.class);
			// The list object must be Serializable or this cast throws.
			intent.putExtra("userList", (Serializable)data);
			((ApprovalReimbursementActivity)adapter.context).startActivityForResult(intent,4);
		}
	}
}
