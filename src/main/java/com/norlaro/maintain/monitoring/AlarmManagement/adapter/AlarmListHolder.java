/*
 * Caches the five text views and the level icon of one current-alarm row, so getView can refill a
 * recycled row without looking up its views again.
 */
package com.norlaro.maintain.monitoring.AlarmManagement.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class AlarmListHolder {

    final AlarmListAdapter adapter;

    public TextView alarmNameView;
    public TextView descView;
    public TextView projectView;
    public TextView deviceView;
    public TextView timeView;
    public ImageView levelIconView;

    public AlarmListHolder(AlarmListAdapter adapter){
        this.adapter = adapter;
    }

}
