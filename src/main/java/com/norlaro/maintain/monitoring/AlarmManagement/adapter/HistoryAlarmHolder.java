/*
 * Caches the six text views of one history row together with the HistoryAlarmAdapter that made it,
 * so a recycled row can be refilled directly.
 */
package com.norlaro.maintain.monitoring.AlarmManagement.adapter;

import android.widget.TextView;

public class HistoryAlarmHolder {

    final HistoryAlarmAdapter adapter;

    public TextView alarmView;
    public TextView hisAlarmView;
    public TextView descView;
    public TextView projectView;
    public TextView facView;
    public TextView dateView;

    public HistoryAlarmHolder(HistoryAlarmAdapter adapter){
        this.adapter = adapter;
    }
}
