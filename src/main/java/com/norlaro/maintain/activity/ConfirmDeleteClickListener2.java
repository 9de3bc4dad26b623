/*
 * Confirms a schedule delete: it closes the tip dialog, then asks the activity to remove the
 * checked items.
 */
package com.norlaro.maintain.activity;

import android.view.View;

import com.norlaro.maintain.widget.TipDialog;

class ConfirmDeleteClickListener2 implements View.OnClickListener {
    private final TipDialog dialog;
    final MyScheduleActivity activity;

    ConfirmDeleteClickListener2(MyScheduleActivity activity, TipDialog tipDialog) {
        this.activity = activity;
        dialog = tipDialog;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before removeItem runs, so it is already closed while the
        // removal proceeds.
        dialog.dismiss();
        activity.removeItem();
    }
}
