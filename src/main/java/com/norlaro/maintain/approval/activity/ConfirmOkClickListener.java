/*
 * Handles the OK button of a confirmation TipDialog on the repairs consuming screen. It closes the
 * dialog, then asks the activity to send its request through confirmRequest.
 */
package com.norlaro.maintain.approval.activity;

import android.view.View;

import com.norlaro.maintain.widget.TipDialog;

class ConfirmOkClickListener implements View.OnClickListener {
    final ApprovalRepairsConsumingActivity activity;
    private final TipDialog dialog;

    ConfirmOkClickListener(ApprovalRepairsConsumingActivity activity, TipDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.confirmRequest();
    }
}
