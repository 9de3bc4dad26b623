/*
 * Holds the four text views of one device row, together with the DeviceListAdapter passed in at
 * construction.
 */
package com.norlaro.maintain.activity.adapter;

import android.widget.TextView;

/**
 * 设备行（object_listitem）的四个文字：名称、编号、型号、位置。
 */
class FourTextHolder {
    FourTextHolder(DeviceListAdapter adapter) {
        this.adapter = adapter;
    }

    final DeviceListAdapter adapter;
    TextView firstView;
    TextView secondView;
    TextView thirdView;
    TextView fourthView;
}
