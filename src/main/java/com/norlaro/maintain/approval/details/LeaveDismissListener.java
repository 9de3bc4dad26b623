/*
 * Handles a click by closing the given leave SelectDialog; it sends no request, and the stored
 * activity is not used in the click.
 */
package com.norlaro.maintain.approval.details;

import android.view.View;

import com.norlaro.maintain.approval.dialog.SelectDialog;

class LeaveDismissListener implements View.OnClickListener {
    final LeaveDetailsActivity activity;
    private final SelectDialog dialog;

    LeaveDismissListener(LeaveDetailsActivity activity, SelectDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
