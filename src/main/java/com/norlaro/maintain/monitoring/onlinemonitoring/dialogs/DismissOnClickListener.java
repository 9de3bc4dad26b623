/*
 * Default cancel handler of ChangeStatusDialog: it dismisses the dialog and does nothing else.
 */
package com.norlaro.maintain.monitoring.onlinemonitoring.dialogs;

import android.view.View;

class DismissOnClickListener implements android.view.View.OnClickListener {
    final ChangeStatusDialog dialog;

    DismissOnClickListener(ChangeStatusDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
