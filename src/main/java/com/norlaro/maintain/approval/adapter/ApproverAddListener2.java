/*
 * Handles a tap on a head image in ApproverGridAdapter2. Only the last cell, which that adapter
 * draws as the add icon, reacts: it opens ProcurementApprovalActivity with the hosting activity's
 * current user list.
 */
package com.norlaro.maintain.approval.adapter;

import android.content.Intent;
import android.view.View;

import com.norlaro.maintain.approval.activity.ApprovalRepairsConsumingActivity;
import com.norlaro.maintain.approval.activity.ProcurementApprovalActivity;
import com.norlaro.maintain.bean.UserInfo;

import java.io.Serializable;
import java.util.List;

class ApproverAddListener2 implements View.OnClickListener {
    final ApproverGridAdapter2 adapter;

    private final int position;

    ApproverAddListener2(ApproverGridAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
    @Override
    public void onClick(View v) {
            if (position == adapter.approvers.size() - 1) {
                // The adapter's context must be an ApprovalRepairsConsumingActivity, or this cast
                // throws.
                List<UserInfo> list = ((ApprovalRepairsConsumingActivity)adapter.context).getList();
                Intent intent = new Intent(adapter.context,
                        ProcurementApprovalActivity.class);
                // The list must implement Serializable for this cast to succeed. The outcome comes
                // back to the activity under request code 4.
                intent.putExtra("userList", (Serializable) list);
                ((ApprovalRepairsConsumingActivity)adapter.context).startActivityForResult(intent, 4);
            }
    }
}
