/*
 * Caches the four child views of one device row, so the adapter looks them up once per inflated
 * row instead of on every bind.
 */
package com.norlaro.maintain.upkeep;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 设备列表显示各项
 */
class NewUpKeepDeviceViewHolder {

    final NewUpKeep activity;

    NewUpKeepDeviceViewHolder(NewUpKeep activity) {
        this.activity = activity;
    }

    TextView numberTV;
    TextView nameTV;
    TextView partTV;
    ImageView deleteIV;
}
