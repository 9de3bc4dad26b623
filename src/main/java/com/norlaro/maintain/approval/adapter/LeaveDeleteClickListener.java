/*
 * Has ApprovalLeaveActivity delete the tapped position when a cell's clear icon is tapped, leaving
 * the last cell alone because it is the add button.
 */
package com.norlaro.maintain.approval.adapter;

import android.view.View;

import com.norlaro.maintain.approval.activity.ApprovalLeaveActivity;

class LeaveDeleteClickListener implements View.OnClickListener {
    final LeaveApproverAdapter adapter;
    private final int position;

    LeaveDeleteClickListener(LeaveApproverAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View v) {
        if (position != adapter.users.size() - 1) {
            ((ApprovalLeaveActivity) adapter.context).delete(position);
        }
    }
}
