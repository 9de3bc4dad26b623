/*
 * Confirm button of the run-status dialog. When an option is selected, it dismisses the dialog and
 * posts key (the operation's NameEn) and val (the option's value) to the device's operation
 * endpoint. OperationSubmitCallback handles the reply. With nothing selected, the click does
 * nothing and the dialog stays open.
 */
package com.norlaro.maintain.monitoring.onlinemonitoring;

import android.view.View;

import com.norlaro.maintain.net.SimpleApiClient;

import java.util.HashMap;
import java.util.Map;

class OperationSubmitListener implements View.OnClickListener {
    final MonitorDeviceActy activity;
    private final int position;

    OperationSubmitListener(MonitorDeviceActy activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (activity.runStatusDialog.getSelected() != null) {
            activity.runStatusDialog.dismiss();
            SimpleApiClient client = new SimpleApiClient(new OperationSubmitCallback(this, position));
            Map<String, String> params = new HashMap<>();
            params.put("key", activity.operationList.get(position).getNameEn());
            params.put("val", activity.runStatusDialog.getSelected().getValue());
            // The device id comes from the static MonitorDeviceActy.device, so
            // DeviceDetailCallback must have loaded it first. An id of 42 posts to
            // monitor/device/42/operation.
            client.postWithParams(
                    String.format("monitor/device/%s/operation", MonitorDeviceActy.device.getId()),
                    params);
        }

    }
}
