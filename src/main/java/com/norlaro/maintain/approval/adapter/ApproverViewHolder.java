/*
 * Caches one ApproverGridAdapter2 cell's views, kept as the cell's tag so a recycled view skips
 * the lookups.
 */
package com.norlaro.maintain.approval.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ApproverViewHolder {
    public ImageView headImage;
    public ImageView lineImage;
    public TextView nameText;
    public ImageView clearImage;
    public LinearLayout container;
}
