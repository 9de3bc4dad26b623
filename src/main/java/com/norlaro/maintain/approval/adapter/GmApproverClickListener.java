/*
 * Handles a tap on a head image in the GmActivity approver grid. Only the add cell at the last
 * position acts: it passes GmActivity's user list to ProcurementApprovalActivity for a pick
 * returned under request code 4.
 */
package com.norlaro.maintain.approval.adapter;

import android.content.Intent;
import android.view.View;

import com.norlaro.maintain.approval.activity.GmActivity;
import com.norlaro.maintain.approval.activity.ProcurementApprovalActivity;
import com.norlaro.maintain.bean.UserInfo;

import java.io.Serializable;
import java.util.List;

class GmApproverClickListener implements View.OnClickListener {
    final GmApproverAdapter adapter;
    private final int position;

    GmApproverClickListener(GmApproverAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View v) {
        if (position == adapter.users.size() - 1) {
            List<UserInfo> userList = ((GmActivity) adapter.context).getList();
            Intent userIntent = new Intent(adapter.context, ProcurementApprovalActivity.class);
            // putExtra needs a Serializable, so the List from getList must also implement
            // Serializable for this cast to succeed.
            userIntent.putExtra("userList", (Serializable) userList);
            ((GmActivity) adapter.context).startActivityForResult(userIntent, 4);
        }
    }
}
