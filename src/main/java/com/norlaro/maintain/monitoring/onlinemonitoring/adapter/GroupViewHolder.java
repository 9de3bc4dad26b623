/*
 * Caches the title text and expand arrow of one inflated group row, kept in the row's tag for
 * reuse.
 */
package com.norlaro.maintain.monitoring.onlinemonitoring.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class GroupViewHolder {
    public TextView titleText;
    public ImageView arrowView;

    final DeviceGroupExpandableAdapter adapter;

    public GroupViewHolder(DeviceGroupExpandableAdapter adapter) {
        this.adapter = adapter;
    }
}
