/*
 * Cancel button of the leave screen's tip dialog: it only closes the dialog, leaving the form as
 * it was and sending nothing.
 */
package com.norlaro.maintain.approval.activity;

import android.view.View;

import com.norlaro.maintain.widget.TipDialog;

class LeaveCancelClickListener implements View.OnClickListener {
    final ApprovalLeaveActivity activity;

    private final TipDialog dialog;

    LeaveCancelClickListener(ApprovalLeaveActivity approvalLeaveActivity, TipDialog tipDialog) {
        super();
        activity = approvalLeaveActivity;
        dialog = tipDialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
