/*
 * Caches the title, value text and icon of one inflated adjustable-data row; the value text's tag
 * records the key last shown.
 */
package com.norlaro.maintain.monitoring.onlinemonitoring.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class OperateDataViewHolder {
    public TextView titleText;
    public TextView valueText;
    public ImageView iconView;

    final OperateDataAdapter adapter;

    public OperateDataViewHolder(OperateDataAdapter adapter) {
        this.adapter = adapter;
    }
}
