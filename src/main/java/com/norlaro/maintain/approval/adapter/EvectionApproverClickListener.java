/*
 * Opens the approver picker from the evection approver grid. Only a tap on the last cell, which is
 * the add-approver cell, does anything: it sends the host activity's current user list to
 * ProcurementApprovalActivity, and the result returns to that activity with request code 4.
 */
package com.norlaro.maintain.approval.adapter;

import android.content.Intent;
import android.view.View;

import com.norlaro.maintain.approval.activity.EvectionDeclareActivity;
import com.norlaro.maintain.approval.activity.ProcurementApprovalActivity;
import com.norlaro.maintain.bean.UserInfo;

import java.io.Serializable;
import java.util.List;

class EvectionApproverClickListener implements View.OnClickListener {
    final EvectionDeclareAdapter adapter;
    private final int position;

    EvectionApproverClickListener(EvectionDeclareAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View v) {
        // The last index of approvers is the add cell. An empty list gives -1, which no position
        // matches.
        if (position == adapter.approvers.size() - 1) {
            List<UserInfo> userList = ((EvectionDeclareActivity) adapter.context).getList();
            Intent userIntent = new Intent(adapter.context, ProcurementApprovalActivity.class);
            // The cast requires that getList returns a List that is also Serializable, or putExtra
            // is never reached.
            userIntent.putExtra("userList", (Serializable) userList);
            ((EvectionDeclareActivity) adapter.context).startActivityForResult(userIntent, 4);
        }
    }
}
