/*
 * Confirm button of the detail-delete dialog: it closes the dialog, asks the activity to remove
 * the detail block at the layout's position, then recounts.
 */
package com.norlaro.maintain.approval.activity;

import android.view.View;

import com.norlaro.maintain.widget.TipDialog;

class ReimburseDeleteConfirmListener implements View.OnClickListener {
    final ReimburseDeleteLayoutClickListener deleteListener;

    private final TipDialog dialog;

    ReimburseDeleteConfirmListener(
        ReimburseDeleteLayoutClickListener reimburseDeleteLayoutClickListener,
        TipDialog tipDialog) {
        super();
        deleteListener = reimburseDeleteLayoutClickListener;
        dialog = tipDialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        deleteListener.layout.activity.deteleLayout((deleteListener.layout
            .item).position);
        // getAddCount runs after deteleLayout, so it sees the layouts without the removed block.
        deleteListener.layout.activity.getAddCount();
    }
}
