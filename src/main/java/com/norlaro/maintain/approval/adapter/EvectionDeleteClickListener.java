/*
 * Asks the host EvectionDeclareActivity to delete the tapped cell's position, but ignores the last
 * cell, which holds the add button.
 */
package com.norlaro.maintain.approval.adapter;

import android.view.View;

import com.norlaro.maintain.approval.activity.EvectionDeclareActivity;

class EvectionDeleteClickListener implements View.OnClickListener {
    final EvectionDeclareAdapter adapter;
    private final int position;

    EvectionDeleteClickListener(EvectionDeclareAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View v) {
        if (position != adapter.approvers.size() - 1) {
            ((EvectionDeclareActivity) adapter.context).delete(position);
        }
    }
}
