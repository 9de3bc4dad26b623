/*
 * Holds the name text and tick icon of one status row, kept as the view tag so MyTaskStatusAdapter
 * can reuse it.
 */
package com.norlaro.maintain.repairs.task;

import android.widget.ImageView;
import android.widget.TextView;

public class MyTaskStatusViewHolder {

    final MyTaskActivity activity;

    public MyTaskStatusViewHolder(MyTaskActivity activity) {
        this.activity = activity;
    }

    /**
     * 名称
     */
    public TextView nameText;
    /**
     * 选中标记
     */
    public ImageView tickIcon;
}
