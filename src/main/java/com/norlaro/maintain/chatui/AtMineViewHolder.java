/*
 * Holds the row views that AtMineAdapter finds once at inflate, so rebinding a recycled row needs
 * no lookups.
 */
package com.norlaro.maintain.chatui;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class AtMineViewHolder {
    TextView content;
    TextView details;
    ImageView icon;
    TextView msg;
    TextView time;
    TextView title;
    LinearLayout background;
    final AtMineActivity activity;

    AtMineViewHolder(AtMineActivity activity) {
        this.activity = activity;
    }
}
