/*
 * Holds the name, number, model and tick views of one switch-device row, so a recycled row need
 * not look them up again.
 */
package com.norlaro.maintain.monitoring.onlinemonitoring;

import android.widget.ImageView;
import android.widget.TextView;

public class SwitchDeviceViewHolder {
    final SwitchDeviceAdapter adapter;
    public TextView nameText, numText, modelText;
    public ImageView tickImage;

    public SwitchDeviceViewHolder(SwitchDeviceAdapter adapter) {
        this.adapter = adapter;
    }

}
