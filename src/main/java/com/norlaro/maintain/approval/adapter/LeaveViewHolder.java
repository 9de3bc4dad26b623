/*
 * Caches the views of one leave approver cell so that recycled cells avoid repeated view lookups.
 */
package com.norlaro.maintain.approval.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class LeaveViewHolder {
    public ImageView headImage;
    public ImageView dividerImage;
    public TextView nameText;
    public LinearLayout container;
    public ImageView clearImage;
}
