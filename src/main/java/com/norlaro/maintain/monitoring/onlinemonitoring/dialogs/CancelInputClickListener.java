/*
 * Default Cancel button handler of the modify-parameter dialog: it dismisses the dialog, then
 * hides the soft keyboard, and sends nothing.
 */
package com.norlaro.maintain.monitoring.onlinemonitoring.dialogs;

import android.view.View;

class CancelInputClickListener implements android.view.View.OnClickListener {
    final ModifyParamsDialog dialog;

    CancelInputClickListener(ModifyParamsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        dialog.hideSoftInput();
    }
}
