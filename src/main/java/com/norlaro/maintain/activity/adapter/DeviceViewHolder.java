/*
 * Caches the four TextViews of one device row so that DeviceAdapter.getView avoids repeated
 * findViewById lookups.
 */
package com.norlaro.maintain.activity.adapter;

import android.widget.TextView;

class DeviceViewHolder {
    final DeviceAdapter adapter;

    DeviceViewHolder(DeviceAdapter adapter) {
        this.adapter = adapter;
    }

    TextView deviceName;
    TextView serialNumber;
    TextView deviceModel;
    TextView projectName;
}
