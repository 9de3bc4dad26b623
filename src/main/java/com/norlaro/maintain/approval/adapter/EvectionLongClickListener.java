/*
 * Handles a long press on a head image in EvectionDeclareAdapter by showing the cell's clear icon,
 * except on the last cell, the add cell.
 */
package com.norlaro.maintain.approval.adapter;

import android.view.View;

class EvectionLongClickListener implements View.OnLongClickListener {
    final EvectionDeclareAdapter adapter;
    private final int position;

    private final EvectionViewHolder holder;

    EvectionLongClickListener(EvectionDeclareAdapter adapter, int position, EvectionViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }
    @Override
    public boolean onLongClick(View arg0) {
        //判断是否是最后一个图片
        if (position != adapter.approvers.size() - 1) {

            holder.clearImage.setVisibility(View.VISIBLE);
        }
        // Returning true consumes the long press, so the head image's click listener does not also
        // fire on release.
        return true;
    }
}
