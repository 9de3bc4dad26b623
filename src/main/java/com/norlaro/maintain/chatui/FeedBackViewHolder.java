/*
 * Caches one feedback row's text views so FeedBackAdapter can rebind a recycled row without
 * searching the layout again.
 */
package com.norlaro.maintain.chatui;

import android.widget.TextView;

class FeedBackViewHolder {
    TextView nameView;
    TextView timeView;
    TextView tabView;
    TextView contentView;
    final PreviousFeedBackActy activity;

    FeedBackViewHolder(PreviousFeedBackActy previousFeedBackActy) {
        this.activity = previousFeedBackActy;
    }
}
