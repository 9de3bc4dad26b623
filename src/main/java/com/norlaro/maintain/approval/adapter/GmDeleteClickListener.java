/*
 * Deletes the tapped cell's position through GmActivity when its clear icon is tapped, except on
 * the last cell, which is the add button.
 */
package com.norlaro.maintain.approval.adapter;

import android.view.View;

import com.norlaro.maintain.approval.activity.GmActivity;

class GmDeleteClickListener implements View.OnClickListener {
    final GmApproverAdapter adapter;
    private final int position;

    GmDeleteClickListener(GmApproverAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View v) {
        if (position != adapter.users.size() - 1) {
            ((GmActivity) adapter.context).delete(position);
        }
    }
}
