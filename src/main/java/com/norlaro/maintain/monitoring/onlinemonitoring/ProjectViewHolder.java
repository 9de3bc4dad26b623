/*
 * Holds the name and tick views of one key row in MonitorProjectAdapter, so recycled rows skip the
 * view lookup.
 */
package com.norlaro.maintain.monitoring.onlinemonitoring;

import android.widget.ImageView;
import android.widget.TextView;

public class ProjectViewHolder {
    final MonitorLineChartActy activity;
    public TextView nameText;
    public ImageView tickImage;

    public ProjectViewHolder(MonitorLineChartActy acty) {
        activity = acty;
    }

}
