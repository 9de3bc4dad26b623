/*
 * Confirm button for a TipDialog on LeaveActivity: the dialog is dismissed first, then the
 * activity's confirmRequest runs.
 */
package com.norlaro.maintain.approval.anew;

import android.view.View;

import com.norlaro.maintain.widget.TipDialog;

class LeaveConfirmClickListener implements View.OnClickListener {

    final LeaveActivity activity;
    private final TipDialog dialog;
    LeaveConfirmClickListener(LeaveActivity leaveActivity, TipDialog tipDialog) {
        activity = leaveActivity;
        dialog = tipDialog;
    }
    public void onClick(View v) {
        dialog.dismiss();
        activity.confirmRequest();
    }

}
