/*
 * Routes a tap on the DateTimeDialog confirm button to its onConfirm, which reports the chosen
 * values.
 */
package com.norlaro.maintain.widget;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    final DateTimeDialog dialog;

    ConfirmClickListener(DateTimeDialog dateTimeDialog) {
        this.dialog = dateTimeDialog;

    }

    @Override
    public void onClick(View v) {
        dialog.onConfirm();
    }
}
