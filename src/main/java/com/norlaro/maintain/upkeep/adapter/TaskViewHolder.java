/*
 * Holds the six views of one task row so TaskListAdapter can refill a recycled row without finding
 * them again.
 */
package com.norlaro.maintain.upkeep.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class TaskViewHolder {
	public TextView device;
	public TextView title;
	public ImageView image;
	public TextView name;
	public TextView time;
	public TextView upkeep;
	final TaskListAdapter adapter;

	public TaskViewHolder(TaskListAdapter adapter) {
		this.adapter = adapter;
	}
}
