package com.norlaro.maintain.approval.adapter;

import android.widget.TextView;

/**
 * Cached views of one trip row, stored as the row tag.
 */
public class TripDetailViewHolder {
    final TripDetailAdapter adapter;
    public TripDetailViewHolder(TripDetailAdapter adapter) {
        this.adapter = adapter;
    }
    public TextView titleText;

    public TextView locationText;
    public TextView timeText;
    public TextView daysText;
    public TextView reasonText;
}
