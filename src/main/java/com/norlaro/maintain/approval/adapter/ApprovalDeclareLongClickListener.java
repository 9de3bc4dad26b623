/*
 * Handles a long press on a cell by making that cell's clear icon visible, except on the grid's
 * last cell.
 */
package com.norlaro.maintain.approval.adapter;

import android.view.View;

class ApprovalDeclareLongClickListener implements View.OnLongClickListener {
    final ApproverGridAdapter adapter;
    private final int position;

    private final ApprovalDeclareViewHolder holder;

    ApprovalDeclareLongClickListener(ApproverGridAdapter adapter, int position, ApprovalDeclareViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }
    @Override
    public boolean onLongClick(View arg0) {
        //判断是否是最后一个图片
        if (position != adapter.users.size() - 1) {

            holder.clearImage.setVisibility(View.VISIBLE);
        }
        // Returning true marks the long press as handled, so the view's click listener does not
        // also fire on release.
        return true;
    }
}
