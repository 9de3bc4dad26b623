/*
 * Handles a tap on a cell's clear icon by asking the hosting ApprovalRepairsConsumingActivity to
 * delete the entry at the bound position.
 */
package com.norlaro.maintain.approval.adapter;

import android.view.View;

import com.norlaro.maintain.approval.activity.ApprovalRepairsConsumingActivity;

class ApproverDeleteListener2 implements View.OnClickListener {

    final ApproverGridAdapter2 adapter;
    /**
     * Fixed when the listener is created at bind time. The last position, the add cell, is never
     * passed to delete.
     */
    private final int position;

    ApproverDeleteListener2(ApproverGridAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
    @Override
    public void onClick(View v) {
            //判断是否是最后一个图片
        if (position != adapter.approvers.size() - 1) {
                        ((ApprovalRepairsConsumingActivity) adapter.context).delete(position);
            }
        }
}
