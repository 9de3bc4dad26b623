/*
 * On a long press of a head image, reveals that cell's clear icon, except on the add cell at the
 * last position. It always returns true, which consumes the press so no ordinary click follows.
 */
package com.norlaro.maintain.approval.adapter;

import android.view.View;

class GmLongClickListener implements View.OnLongClickListener {
    final GmApproverAdapter adapter;
    private final int position;
    private final GmViewHolder holder;

    GmLongClickListener(GmApproverAdapter adapter, int position, GmViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    public boolean onLongClick(View v) {
        if (position != adapter.users.size() - 1) {
            holder.clearImage.setVisibility(View.VISIBLE);
        }
        return true;
    }
}
