/*
 * Click handler that closes activity.runStatusDialog without submitting anything, unlike
 * OperationSubmitListener.
 */
package com.norlaro.maintain.monitoring.onlinemonitoring;

import android.view.View;

class StatusDialogDismissListener implements View.OnClickListener {
    final MonitorDeviceActy activity;

    StatusDialogDismissListener(MonitorDeviceActy activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.runStatusDialog.dismiss();
    }
}
