/*
 * Caches the views of one evection approver cell so that a recycled cell can skip the findViewById
 * lookups.
 */
package com.norlaro.maintain.approval.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class EvectionViewHolder {
    public ImageView headImage;
    public ImageView dividerImage;
    public TextView nameText;
    public LinearLayout container;
    public ImageView clearImage;
}
