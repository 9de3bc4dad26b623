/*
 * Opens AlarmDetailsActivity for a tapped history row, passing the fragment's type and the row's
 * device, rule and alarm ids as string extras.
 */
package com.norlaro.maintain.monitoring.AlarmManagement.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.norlaro.maintain.monitoring.AlarmManagement.AlarmDetailsActivity;

class HistoryItemClickListener implements AdapterView.OnItemClickListener{
    final HistoryAlarmFragment fragment;

    HistoryItemClickListener(HistoryAlarmFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(fragment.getContext(), AlarmDetailsActivity.class);
        intent.putExtra("type",fragment.type);
        // position indexes alarmList directly, which matches the rows because the adapter shows
        // that same list; String.valueOf turns each id into text whatever its type.
        intent.putExtra("deviceId",String.valueOf(fragment.alarmList.get(position).getDeviceId()));
        intent.putExtra("ruleId",String.valueOf(fragment.alarmList.get(position).getRuleId()));
        intent.putExtra("logId",String.valueOf(fragment.alarmList.get(position).getId()));
        fragment.mActivity.startActivity(intent);
    }
}
