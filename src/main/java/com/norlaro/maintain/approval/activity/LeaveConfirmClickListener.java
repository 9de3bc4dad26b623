/*
 * Confirm button of the leave screen's tip dialog: it closes the dialog first and then has the
 * activity send the request through confirmRequest.
 */
package com.norlaro.maintain.approval.activity;

import android.view.View;

import com.norlaro.maintain.widget.TipDialog;

class LeaveConfirmClickListener implements View.OnClickListener {
    final ApprovalLeaveActivity activity;

    private final TipDialog dialog;

    LeaveConfirmClickListener(ApprovalLeaveActivity approvalLeaveActivity, TipDialog tipDialog) {
        super();
        activity = approvalLeaveActivity;
        dialog = tipDialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        activity.confirmRequest();
    }
}
