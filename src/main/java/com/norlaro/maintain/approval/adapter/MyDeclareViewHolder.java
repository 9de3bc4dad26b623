/*
 * Caches the four views of one approval list row. WorkFlowAdapter creates it and stores it in the
 * row's tag.
 */
package com.norlaro.maintain.approval.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class MyDeclareViewHolder {
    public TextView titleText;
    public TextView typeText;
    public TextView timeText;
    public ImageView typeImage;

    public MyDeclareViewHolder(WorkFlowAdapter workFlowAdapter) {}
}
