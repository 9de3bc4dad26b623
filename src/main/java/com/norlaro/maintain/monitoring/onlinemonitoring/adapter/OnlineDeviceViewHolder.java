/*
 * Caches the title, state icon, number and model views of one inflated device row, so getView does
 * not repeat its findViewById calls.
 */
package com.norlaro.maintain.monitoring.onlinemonitoring.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class OnlineDeviceViewHolder {
    public TextView titleText;
    public ImageView typeIconView;
    public TextView numberText;
    public TextView modelText;

    final OnlineDeviceAdapter adapter;

    public OnlineDeviceViewHolder(OnlineDeviceAdapter adapter) {
        this.adapter = adapter;
    }
}
