/*
 * Caches the head image and name views of one item_unit row for MemberListAdapter's view
 * recycling.
 */
package com.norlaro.maintain.chatui;

import android.widget.ImageView;
import android.widget.TextView;

class MemberViewHolder {
    final CosNewOweActy activity;
    ImageView headView;
    TextView nameView;

    MemberViewHolder(CosNewOweActy activity) {
        this.activity = activity;
    }
}
