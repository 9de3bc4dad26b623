/*
 * Caches a feedback row's label and checkbox for FeedBackTitleAdapter to reuse on rebinding.
 */
package com.norlaro.maintain.chatui;

import android.widget.CheckBox;
import android.widget.TextView;

class FeedBackViewHolder2 {
    CheckBox checkBox;
    TextView label;
    final FeedBackTitleAdapter adapter;

   FeedBackViewHolder2(FeedBackTitleAdapter adapter) {
        this.adapter = adapter;
    }
}
