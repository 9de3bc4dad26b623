/*
 * Holds the name text, agree icon and divider views of one RepairsFormAdapter row so they are
 * looked up once for each inflated row.
 */
package com.norlaro.maintain.repairs.launchrepairs;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class RepairsFormViewHolder {
    public TextView nameView;
    public ImageView agreeIcon;
    public View divider;
    final RepairsFormAdapter owner;

    public RepairsFormViewHolder(RepairsFormAdapter owner) {
        this.owner = owner;
    }
}
