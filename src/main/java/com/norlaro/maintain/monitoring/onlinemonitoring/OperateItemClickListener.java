/*
 * Tapping an operate-list item opens MonitorLineChartActy with the whole list, the tapped Key and
 * the shared device.
 */
package com.norlaro.maintain.monitoring.onlinemonitoring;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

class OperateItemClickListener implements AdapterView.OnItemClickListener {
    final MonitorDeviceActy activity;

    OperateItemClickListener(MonitorDeviceActy activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //操作
        Intent intent = new Intent(activity, MonitorLineChartActy.class);
        intent.putExtra("list", (Serializable) activity.operateList);
        intent.putExtra("Key", (Serializable) activity.operateList.get(
                position));
        // Reads the static device set by DeviceDetailCallback; it is still null if no detail
        // response has been parsed.
        intent.putExtra("device", MonitorDeviceActy.device);
        activity.startActivity(intent);
    }
}
