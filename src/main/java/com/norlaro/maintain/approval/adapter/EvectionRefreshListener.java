/*
 * Handles a tap on a cell's container by handing the adapter's current approver list to the
 * hosting EvectionDeclareActivity's refreshAdapter. The context must be that activity.
 */
package com.norlaro.maintain.approval.adapter;

import android.view.View;

import com.norlaro.maintain.approval.activity.EvectionDeclareActivity;

class EvectionRefreshListener implements View.OnClickListener {
    final EvectionDeclareAdapter adapter;

    EvectionRefreshListener(EvectionDeclareAdapter adapter) {
        this.adapter = adapter;
    }
    @Override
    public void onClick(View v) {
            ((EvectionDeclareActivity) adapter.context).refreshAdapter(adapter.approvers);
    }
}
