/*
 * Confirm button of the reimbursement tip dialog: it closes the dialog, then calls getAddCount and
 * confirmRequest on the activity.
 */
package com.norlaro.maintain.approval.activity;

import android.view.View;

import com.norlaro.maintain.widget.TipDialog;

class ReimburseConfirmClickListener implements View.OnClickListener {
    final ApprovalReimbursementActivity activity;

    private final TipDialog dialog;

    ReimburseConfirmClickListener(
        ApprovalReimbursementActivity approvalReimbursementActivity, TipDialog tipDialog) {
        super();
        activity = approvalReimbursementActivity;
        dialog = tipDialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        // getAddCount runs before confirmRequest, so whatever it updates is in place when the
        // request is made.
        activity.getAddCount();
        activity.confirmRequest();
    }
}
