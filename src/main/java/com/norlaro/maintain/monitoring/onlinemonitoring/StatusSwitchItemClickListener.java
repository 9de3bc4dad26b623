/*
 * Picking an entry in changeSatausDialog closes that dialog first, then calls
 * showSwitchStatusDialog with the picked position.
 */
package com.norlaro.maintain.monitoring.onlinemonitoring;

import android.view.View;
import android.widget.AdapterView;

class StatusSwitchItemClickListener implements AdapterView.OnItemClickListener {
    final MonitorDeviceActy activity;

    StatusSwitchItemClickListener(MonitorDeviceActy activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.changeSatausDialog.dismiss();
        activity.showSwitchStatusDialog(position);
    }
}
