/*
 * Default OK handler of the modify-parameter dialog. It dismisses the dialog and hides the
 * keyboard, sends nothing, and is replaced by setOkListener.
 */
package com.norlaro.maintain.monitoring.onlinemonitoring.dialogs;

import android.view.View;

class ConfirmInputClickListener implements android.view.View.OnClickListener {
    final ModifyParamsDialog dialog;

    ConfirmInputClickListener(ModifyParamsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        dialog.hideSoftInput();
    }
}
