/*
 * Handles a tap on a cell's container by handing the adapter's current user list to the hosting
 * ApprivalDeclareActivity's refreshAdapter. The context must be that activity.
 */
package com.norlaro.maintain.approval.adapter;

import android.view.View;

import com.norlaro.maintain.approval.activity.ApprivalDeclareActivity;

class ApprovalDeclareRefreshListener implements View.OnClickListener {
    final ApproverGridAdapter adapter;

    ApprovalDeclareRefreshListener(ApproverGridAdapter adapter) {
        this.adapter = adapter;
    }
    @Override
    public void onClick(View v) {
            ((ApprivalDeclareActivity) adapter.context).refreshAdapter(adapter.users);
    }
}
