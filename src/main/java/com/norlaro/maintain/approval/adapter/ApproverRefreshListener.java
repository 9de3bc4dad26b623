/*
 * A tap on a cell's layout passes the adapter's current users list to refreshAdapter on the host,
 * which must be an ApprovalReimbursementActivity.
 */
package com.norlaro.maintain.approval.adapter;

import android.view.View;

import com.norlaro.maintain.approval.activity.ApprovalReimbursementActivity;

/*
 * 刷新审批人view
 */
class ApproverRefreshListener implements View.OnClickListener{
	final ApproverAvatarAdapter adapter;

	ApproverRefreshListener(ApproverAvatarAdapter adapter) {
		this.adapter=adapter;
	}

	@Override
	public void onClick(View v) {
		((ApprovalReimbursementActivity)adapter.context).refreshAdapter(adapter.users);
	}
	
}
