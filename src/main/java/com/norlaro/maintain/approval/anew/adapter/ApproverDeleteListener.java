/*
 * Click handler for an approver cell's clear icon. Unless the cell is the last one, which the
 * adapter draws as the add tile, it asks the hosting ReimbursementActivity to delete that
 * position.
 */
package com.norlaro.maintain.approval.anew.adapter;

import android.view.View;

import com.norlaro.maintain.approval.anew.ReimbursementActivity;

/**
 * 类描述：删除
 */
class ApproverDeleteListener implements View.OnClickListener {
    final ReimbursementApproverAdapter adapter;
    private final int position;

    ApproverDeleteListener(ReimbursementApproverAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // For a list of three entries, only positions 0 and 1 can be deleted.
        if (position != adapter.users.size() - 1) {
            ((ReimbursementActivity) adapter.context).delete(position);
        }
    }
}
