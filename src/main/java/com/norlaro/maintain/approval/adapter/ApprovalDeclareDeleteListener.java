/*
 * Handles a tap on a cell's clear icon by asking the hosting ApprivalDeclareActivity to delete the
 * entry at the bound position.
 */
package com.norlaro.maintain.approval.adapter;

import android.view.View;

import com.norlaro.maintain.approval.activity.ApprivalDeclareActivity;

class ApprovalDeclareDeleteListener implements View.OnClickListener {

    final ApproverGridAdapter adapter;
    /**
     * Fixed when the listener is created at bind time. The last position is never passed to
     * delete.
     */
    private final int position;

    ApprovalDeclareDeleteListener(ApproverGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
    @Override
    public void onClick(View v) {
            //判断是否是最后一个图片
        if (position != adapter.users.size() - 1) {
                ((ApprivalDeclareActivity) adapter.context).delete(position);
            }
        }
}
