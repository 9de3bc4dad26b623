/*
 * Caches the name, status icon and divider of one inflated status row; the icon's tag records
 * which key it last displayed.
 */
package com.norlaro.maintain.monitoring.onlinemonitoring.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class DeviceStatusViewHolder {
    public TextView nameText;
    public ImageView iconView;
    public View dividerView;

    final DeviceStatusAdapter adapter;

    public DeviceStatusViewHolder(DeviceStatusAdapter adapter) {
        this.adapter = adapter;
    }
}
