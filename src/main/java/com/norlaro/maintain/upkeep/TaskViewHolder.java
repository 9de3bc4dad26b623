/*
 * Holds the views of one task row so RepeatTaskAdapter can refill a recycled row without calling
 * findViewById again. The adapter sets all six view fields when it inflates a row.
 */
package com.norlaro.maintain.upkeep;

import android.widget.ImageView;
import android.widget.TextView;

public class TaskViewHolder {

    public ImageView newIcon;//新/未读
    public TextView titleView;//标题
    public TextView executorView;//执行人
    public TextView confirmorView;//确认人
    public ImageView statusIcon;//状态
    public TextView timeView;//发布时间

    final IStartUpRepeat activity;

    public TaskViewHolder(IStartUpRepeat activity) {
        this.activity = activity;
    }
}
