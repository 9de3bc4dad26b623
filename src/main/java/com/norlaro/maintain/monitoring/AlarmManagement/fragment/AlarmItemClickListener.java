/*
 * Opens the alarm details screen for a tapped row, passing the fragment's type and the device,
 * rule and record ids of the alarm at that position in the fragment's alarmList.
 */
package com.norlaro.maintain.monitoring.AlarmManagement.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.norlaro.maintain.monitoring.AlarmManagement.AlarmDetailsActivity;

class AlarmItemClickListener implements AdapterView.OnItemClickListener {
    final NowAlarmFragment fragment;
    AlarmItemClickListener(NowAlarmFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        Intent intent = new Intent(fragment.getContext(), AlarmDetailsActivity.class);
        intent.putExtra("type", fragment.type);
        // The long ids go out as strings: a deviceId of 42 becomes the extra "42". The position
        // must be a valid index into alarmList.
        intent.putExtra("deviceId", String.valueOf(fragment.alarmList.get(position).getDeviceId()));
        intent.putExtra("ruleId", String.valueOf(fragment.alarmList.get(position).getRuleId()));
        intent.putExtra("logId", String.valueOf(fragment.alarmList.get(position).getId()));
        fragment.startActivity(intent);
    }
}
