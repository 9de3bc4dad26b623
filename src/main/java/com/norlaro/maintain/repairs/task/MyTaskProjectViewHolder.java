/*
 * Caches the name text and tick icon of one project row. MyTaskProjectAdapter stores it as the row
 * view's tag.
 */
package com.norlaro.maintain.repairs.task;

import android.widget.ImageView;
import android.widget.TextView;

public class MyTaskProjectViewHolder {
    final MyTaskActivity activity;

    public MyTaskProjectViewHolder(MyTaskActivity activity) {
        this.activity = activity;
    }

    /** 名称 */
    public TextView nameText;
    /** 选中标记 */
    public ImageView tickIcon;

}
