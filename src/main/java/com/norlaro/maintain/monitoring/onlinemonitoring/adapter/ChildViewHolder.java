/*
 * Caches the name text and icon of one inflated child row, so DeviceGroupExpandableAdapter can
 * reuse the row through its tag.
 */
package com.norlaro.maintain.monitoring.onlinemonitoring.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class ChildViewHolder {
    public TextView nameText;
    public ImageView iconView;

    final DeviceGroupExpandableAdapter adapter;

    public ChildViewHolder(DeviceGroupExpandableAdapter adapter) {
        this.adapter = adapter;
    }
}
