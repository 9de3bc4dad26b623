/*
 * Long-press handler on an approver's head image. It reveals that cell's clear icon, which carries
 * the delete handler, except on the last cell, which is the add tile.
 */
package com.norlaro.maintain.approval.anew.adapter;

import android.view.View;

/**
 * 类描述：长按显示删除按钮
 */
class ApproverLongClickListener implements View.OnLongClickListener {
    final ReimbursementApproverAdapter adapter;
    private final int position;
    private final ApproverViewHolder holder;

    ApproverLongClickListener(ReimbursementApproverAdapter adapter, int position, ApproverViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v) {
        if (position != adapter.users.size() - 1) {
            holder.clearImage.setVisibility(View.VISIBLE);

        }
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }
}
