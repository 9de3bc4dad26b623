/*
 * Holds one grid cell's views, found once at inflation, so that recycled cells skip the lookups.
 */
package com.norlaro.maintain.approval.anew.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ApproverViewHolder {

    public ImageView headImage;
    public ImageView dividerLine;
    public TextView nameText;
    public ImageView clearImage;
    public LinearLayout layout;
}
