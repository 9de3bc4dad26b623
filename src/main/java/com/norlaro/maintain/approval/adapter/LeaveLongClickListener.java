/*
 * Shows a leave approver cell's clear icon on a long press of its head image, except on the last
 * (add) cell. Returning true in every case consumes the press, so the ordinary click listener does
 * not also fire.
 */
package com.norlaro.maintain.approval.adapter;

import android.view.View;

class LeaveLongClickListener implements View.OnLongClickListener {
    final LeaveApproverAdapter adapter;
    private final int position;
    private final LeaveViewHolder leaveHolder;

    LeaveLongClickListener(LeaveApproverAdapter adapter, int position, LeaveViewHolder leaveHolder) {
        this.adapter = adapter;
        this.position = position;
        this.leaveHolder = leaveHolder;
    }

    public boolean onLongClick(View v) {
        if (position != adapter.users.size() - 1) {
            leaveHolder.clearImage.setVisibility(View.VISIBLE);
        }
        return true;
    }
}
