/*
 * Holds the icon, name and value views of one row that ParameterAdapter builds, along with the
 * adapter that created it.
 */
package com.norlaro.maintain.monitoring.onlinemonitoring.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class DeviceViewHolder {

    public ImageView iconView;
    public TextView nameText;
    public TextView valueText;

    final ParameterAdapter parent;

    public DeviceViewHolder(ParameterAdapter parent) {
        this.parent = parent;
    }
}
