package com.norlaro.maintain.repairs.myrepairs.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Row views of one repair order, cached by RepairListAdapter in the row's tag.
 */
class ItemHolder {
    TextView titleView;
    TextView singleNumberView;
    TextView deviceView;
    TextView projectView;
    TextView typeView;
    TextView numberView;
    TextView timeView;
    TextView statusTextView;
    ImageView statusView;

    final RepairListAdapter adapter;

    ItemHolder(RepairListAdapter adapter) {
        this.adapter = adapter;
    }
}
