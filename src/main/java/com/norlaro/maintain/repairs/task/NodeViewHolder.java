/*
 * Holds the four views of one timeline row, so NodeAdapter can take them from the row's tag
 * instead of looking them up on every bind.
 */
package com.norlaro.maintain.repairs.task;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class NodeViewHolder {
    TextView nameView;
    TextView timeView;
    ImageView iconView;
    LinearLayout layoutView;
    final TaskDatailsActivity activity;
    NodeViewHolder(TaskDatailsActivity activity){
        this.activity = activity;
    }
}
