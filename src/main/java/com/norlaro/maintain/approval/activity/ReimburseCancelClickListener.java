/*
 * Cancel button of the reimbursement screen's tip dialog: it only closes the dialog and leaves the
 * form and the request untouched.
 */
package com.norlaro.maintain.approval.activity;

import android.view.View;

import com.norlaro.maintain.widget.TipDialog;

class ReimburseCancelClickListener implements View.OnClickListener {
    final ApprovalReimbursementActivity activity;

    private final TipDialog dialog;

    ReimburseCancelClickListener(
        ApprovalReimbursementActivity approvalReimbursementActivity, TipDialog tipDialog) {
        super();
        activity = approvalReimbursementActivity;
        dialog = tipDialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
