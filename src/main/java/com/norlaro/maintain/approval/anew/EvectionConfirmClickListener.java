/*
 * Confirm-button handler for a TipDialog on EvectionActivity: a click closes the dialog, then
 * starts the activity's confirmRequest.
 */
package com.norlaro.maintain.approval.anew;

import android.view.View;

import com.norlaro.maintain.widget.TipDialog;

class EvectionConfirmClickListener implements View.OnClickListener {

    final EvectionActivity activity;
    private final TipDialog dialog;
    EvectionConfirmClickListener(EvectionActivity evectionActivity, TipDialog tipDialog) {
        activity = evectionActivity;
        dialog = tipDialog;
    }
    public void onClick(View v) {
        // The dialog is dismissed first, so it is already gone when confirmRequest runs.
        dialog.dismiss();
        activity.confirmRequest();
    }
}
