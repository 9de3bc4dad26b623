/*
 * Holds the name and tick views of one project row so ProjectAdapter can reuse them through the
 * view tag.
 */
package com.norlaro.maintain.repairs.mycopy;

import android.widget.ImageView;
import android.widget.TextView;

public class ProjectViewHolder {
    public TextView nameText;
    public ImageView tickIcon;

    final MyCopyActivity activity;

    public ProjectViewHolder(MyCopyActivity activity) {
        this.activity = activity;
    }
}
