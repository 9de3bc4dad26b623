/*
 * Keeps the label and tick views of one status row so StatusAdapter can reuse them through the
 * view tag.
 */
package com.norlaro.maintain.repairs.mycopy;

import android.widget.ImageView;
import android.widget.TextView;

public class StatusViewHolder {
    public TextView nameText;
    public ImageView tickIcon;

    final MyCopyActivity activity;


    public StatusViewHolder(MyCopyActivity activity) {
        this.activity = activity;
    }

}
