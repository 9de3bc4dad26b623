package com.norlaro.maintain.monitoring.onlinemonitoring;

import android.view.View;
import android.widget.AdapterView;

/**
 * Records the tapped position as the selection, then starts a thread that stops the MQTT service
 * and signals SwitchDeviceHandler. The position must be stored first, because the handler reads
 * checkId.
 */
class SwitchDeviceItemClickListener implements AdapterView.OnItemClickListener {
    final SwitchDeviceActy activity;

    SwitchDeviceItemClickListener(SwitchDeviceActy acty) {
        activity = acty;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.checkId = position;
        new Thread(new SwitchDeviceRunnable(this)).start();
    }
}
