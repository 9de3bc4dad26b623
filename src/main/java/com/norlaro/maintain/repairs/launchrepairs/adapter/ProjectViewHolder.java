/*
 * Caches one project row's name text and tick image for reuse when the row is recycled, along with
 * its adapter.
 */
package com.norlaro.maintain.repairs.launchrepairs.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class ProjectViewHolder {
    final ProjectAdapter adapter;

    public TextView nameView;
    public ImageView tickView;

    public ProjectViewHolder(ProjectAdapter adapter) {
        this.adapter = adapter;
    }
}
