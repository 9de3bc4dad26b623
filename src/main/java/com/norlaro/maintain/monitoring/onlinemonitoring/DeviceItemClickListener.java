/*
 * Opens the device detail screen for the tapped row of the online-monitoring list, then switches
 * the header from search mode back to title mode.
 */
package com.norlaro.maintain.monitoring.onlinemonitoring;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.norlaro.maintain.monitoring.model.MonitorOnlineDevice;

class DeviceItemClickListener implements AdapterView.OnItemClickListener {
    final OnLineMonitoringActiviy activity;

    DeviceItemClickListener(OnLineMonitoringActiviy activiy) {
        activity = activiy;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, MonitorDeviceActy.class);
        intent.putExtra("projectId", String.valueOf(activity.project.getId()));
        // Extras are matched by exact key, so the receiving screen must read "groudId" spelled as
        // here.
        intent.putExtra("groudId", activity.groupId);
        intent.putExtra("device", activity.list.get(position).getId());
        // True only when the state is exactly "online"; a null state counts as offline.
        intent.putExtra("isOnline", activity.list.get(position).getState() != null && activity.list.get(position).getState().equals("online"));
        activity.startActivity(intent);
        // Search icon and title are shown and the search box hidden, so returning to this screen
        // shows the title header.
        activity.searchImage.setVisibility(View.VISIBLE);
        activity.titleTV.setVisibility(View.VISIBLE);
        activity.searchET.setVisibility(View.GONE);
    }
}
