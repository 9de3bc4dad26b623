/*
 * Cancel button of the dialog that asks before a detail block is deleted: it only closes the
 * dialog, so the block stays.
 */
package com.norlaro.maintain.approval.activity;

import android.view.View;

import com.norlaro.maintain.widget.TipDialog;

class ReimburseDeleteCancelListener implements View.OnClickListener {
    /**
     * Links back to the delete listener that opened this dialog.
     */
    final ReimburseDeleteLayoutClickListener deleteListener;

    private final TipDialog dialog;

    ReimburseDeleteCancelListener(
        ReimburseDeleteLayoutClickListener reimburseDeleteLayoutClickListener,
        TipDialog tipDialog) {
        super();
        deleteListener = reimburseDeleteLayoutClickListener;
        dialog = tipDialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
