/*
 * Handles a tap on a cell's container by handing the adapter's current approver list to the
 * hosting ApprovalRepairsConsumingActivity's refreshAdapter. The context must be that activity.
 */
package com.norlaro.maintain.approval.adapter;

import android.view.View;

import com.norlaro.maintain.approval.activity.ApprovalRepairsConsumingActivity;

class ApproverRefreshListener2 implements View.OnClickListener {
    final ApproverGridAdapter2 adapter;

    ApproverRefreshListener2(ApproverGridAdapter2 adapter) {
        this.adapter = adapter;
    }
    @Override
    public void onClick(View v) {
            ((ApprovalRepairsConsumingActivity) adapter.context).refreshAdapter(adapter.approvers);
    }
}
