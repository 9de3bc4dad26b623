/*
 * Caches the name text and tick icon of one inflated project row, kept in the row's tag for reuse.
 */
package com.norlaro.maintain.monitoring.onlinemonitoring.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class ProjectViewHolder {
    public TextView nameText;
    public ImageView tickView;

    final ProjectAdapter adapter;

    public ProjectViewHolder(ProjectAdapter adapter) {
        this.adapter = adapter;
    }
}
