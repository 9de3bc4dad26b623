/*
 * Default Cancel button handler of the run-status dialog. It only dismisses the dialog;
 * setCancelListener replaces it.
 */
package com.norlaro.maintain.monitoring.onlinemonitoring.dialogs;

import android.view.View;

class CancelSwitchClickListener implements View.OnClickListener {
    final SwitchRunStatusDialog dialog;

    CancelSwitchClickListener(SwitchRunStatusDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
