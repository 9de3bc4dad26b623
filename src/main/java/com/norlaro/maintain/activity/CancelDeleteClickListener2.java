/*
 * Dismisses the given tip dialog when clicked, and does nothing more.
 */
package com.norlaro.maintain.activity;

import android.view.View;

import com.norlaro.maintain.widget.TipDialog;

class CancelDeleteClickListener2 implements View.OnClickListener {
    private final TipDialog dialog;
    final MyScheduleActivity activity;

    CancelDeleteClickListener2(MyScheduleActivity activity, TipDialog tipDialog) {
        this.activity = activity;
        dialog = tipDialog;
    }

    @Override
    public void onClick(View v) {
        // Only the dialog closes, so checkList, the checkboxes and the bottom bar stay as they
        // were.
        dialog.dismiss();
    }
}
