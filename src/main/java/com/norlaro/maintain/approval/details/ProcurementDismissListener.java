/*
 * Handles a click by dismissing the given procurement SelectDialog; it sends no request and does
 * not use the stored ProcurementDetailsActivity.
 */
package com.norlaro.maintain.approval.details;

import android.view.View;

import com.norlaro.maintain.approval.dialog.SelectDialog;

class ProcurementDismissListener implements View.OnClickListener {
    final ProcurementDetailsActivity activity;
    private final SelectDialog dialog;

    ProcurementDismissListener(ProcurementDetailsActivity activity, SelectDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
