/*
 * Caches the name, divider and cross views of one SwitchRunStatusDialog row, so OptionAdapter can
 * reuse recycled rows.
 */
package com.norlaro.maintain.monitoring.onlinemonitoring.dialogs;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class OptionViewHolder {
    public TextView nameView;
    public View lineView;
    public ImageView crossView;

    final SwitchRunStatusDialog parent;

    public OptionViewHolder(SwitchRunStatusDialog parent) {
        this.parent = parent;
    }
}
