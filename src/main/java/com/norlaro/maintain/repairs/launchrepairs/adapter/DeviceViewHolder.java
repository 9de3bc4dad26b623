/*
 * Caches the four TextViews of one device row, so a recycled row is refilled without looking them
 * up again; it also keeps its adapter.
 */
package com.norlaro.maintain.repairs.launchrepairs.adapter;

import android.widget.TextView;

public class DeviceViewHolder {
    final DeviceListAdapter adapter;

    public TextView nameView;
    public TextView serialView;
    public TextView modelView;
    public TextView seatView;

    public DeviceViewHolder(DeviceListAdapter adapter) {
        this.adapter = adapter;
    }
}
