/*
 * Holds the time and level text views of one detail row, plus the adapter that created it.
 */
package com.norlaro.maintain.monitoring.AlarmManagement.adapter;

import android.widget.TextView;

public class AlarmDetailHolder {

    final AlarmDetailAdapter adapter;

    public TextView timeView;
    public TextView levelView;

    public AlarmDetailHolder(AlarmDetailAdapter adapter){
        this.adapter = adapter;
    }
}
