/*
 * Cancel button for a TipDialog on LeaveActivity: the click only dismisses the dialog, and the
 * activity reference is not read.
 */
package com.norlaro.maintain.approval.anew;

import android.view.View;

import com.norlaro.maintain.widget.TipDialog;

class LeaveCancelClickListener implements View.OnClickListener {
    final LeaveActivity activity;
    private final TipDialog dialog;

    LeaveCancelClickListener(LeaveActivity leaveActivity, TipDialog tipDialog) {
        activity = leaveActivity;
        dialog = tipDialog;
    }
    public void onClick(View v) {
        dialog.dismiss();
    }
}
