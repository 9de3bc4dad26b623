/*
 * Holds the seven views of one item_work_notice row, so WorkNoticeAdapter looks them up once and
 * reuses them through the row's tag.
 */
package com.norlaro.maintain.chatui;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class WorkNoticeViewHolder {
    final WorkNoticeActy activity;
    LinearLayout background;
    TextView content;
    TextView details;
    ImageView icon;
    TextView msg;
    TextView time;
    TextView title;

    WorkNoticeViewHolder(WorkNoticeActy workNoticeActy) {
        this.activity = workNoticeActy;
    }
}
