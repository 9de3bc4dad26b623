/*
 * Caches the name text and divider views of one ChangeStatusDialog row, so recycled rows skip
 * findViewById.
 */
package com.norlaro.maintain.monitoring.onlinemonitoring.dialogs;

import android.view.View;
import android.widget.TextView;

public class DialogViewHolder {
    public TextView nameText;
    public View lineView;

    final ChangeStatusDialog parent;

    public DialogViewHolder(ChangeStatusDialog parent) {
        this.parent = parent;
    }
}
