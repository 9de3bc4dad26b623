/*
 * When the modify-parameter dialog is cancelled, for example with the back key, this hides the
 * soft keyboard by calling the dialog's hideSoftInput.
 */
package com.norlaro.maintain.monitoring.onlinemonitoring.dialogs;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnCancelListener {
    final ModifyParamsDialog dialog;

    CancelDialogListener(ModifyParamsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        dialog.hideSoftInput();
    }
}
