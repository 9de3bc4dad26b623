/*
 * On any tap of a cell's container, sends the adapter's shared user list to
 * ApprovalLeaveActivity.refreshAdapter, whatever the position.
 */
package com.norlaro.maintain.approval.adapter;

import android.view.View;

import com.norlaro.maintain.approval.activity.ApprovalLeaveActivity;

class LeaveRefreshClickListener implements View.OnClickListener {
    final LeaveApproverAdapter adapter;

    LeaveRefreshClickListener(LeaveApproverAdapter adapter) {
        this.adapter = adapter;
    }

    public void onClick(View v) {
        ((ApprovalLeaveActivity) adapter.context).refreshAdapter(adapter.users);
    }
}
