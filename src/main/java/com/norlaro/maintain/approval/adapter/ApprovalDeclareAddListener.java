/*
 * Handles a tap on a cell of the ApproverGridAdapter grid. Only the cell at the last position
 * reacts, and it opens ProcurementApprovalActivity with the hosting activity's current user list.
 */
package com.norlaro.maintain.approval.adapter;

import android.content.Intent;
import android.view.View;

import com.norlaro.maintain.approval.activity.ApprivalDeclareActivity;
import com.norlaro.maintain.approval.activity.ProcurementApprovalActivity;
import com.norlaro.maintain.bean.UserInfo;

import java.io.Serializable;
import java.util.List;

class ApprovalDeclareAddListener implements View.OnClickListener {
    final ApproverGridAdapter adapter;

    private final int position;

    ApprovalDeclareAddListener(ApproverGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
    @Override
    public void onClick(View v) {
            if (position == adapter.users.size() - 1) {
                // The adapter's context must be an ApprivalDeclareActivity, or this cast throws.
                List<UserInfo> list = ((ApprivalDeclareActivity)adapter.context).getList();
                Intent intent = new Intent(adapter.context,
                        ProcurementApprovalActivity.class);
                // The list must implement Serializable for this cast to succeed. The outcome comes
                // back to the activity under request code 4.
                intent.putExtra("userList", (Serializable) list);
                ((ApprivalDeclareActivity)adapter.context).startActivityForResult(intent, 4);
            }
    }
}
