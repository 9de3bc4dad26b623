/*
 * Closes a confirmation TipDialog when its cancel button is clicked. It does nothing else, so the
 * activity's pending request is never sent.
 */
package com.norlaro.maintain.approval.activity;

import android.view.View;

import com.norlaro.maintain.widget.TipDialog;

class ConfirmCancelClickListener implements View.OnClickListener {
    final ApprovalRepairsConsumingActivity activity;
    private final TipDialog dialog;

    ConfirmCancelClickListener(ApprovalRepairsConsumingActivity activity, TipDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
