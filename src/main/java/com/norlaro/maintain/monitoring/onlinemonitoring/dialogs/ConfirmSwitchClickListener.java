/*
 * Default confirm handler of the run-status dialog. It only dismisses the dialog;
 * setConfirmListener replaces it.
 */
package com.norlaro.maintain.monitoring.onlinemonitoring.dialogs;

import android.view.View;

class ConfirmSwitchClickListener implements View.OnClickListener {
    final SwitchRunStatusDialog dialog;

    ConfirmSwitchClickListener(SwitchRunStatusDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
