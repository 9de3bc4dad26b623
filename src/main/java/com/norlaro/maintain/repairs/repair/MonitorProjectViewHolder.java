/*
 * Holds the name and tick views of one status row for MonitorProjectAdapter.
 */
package com.norlaro.maintain.repairs.repair;

import android.widget.ImageView;
import android.widget.TextView;

public class MonitorProjectViewHolder {
	public ImageView tickView;
	public TextView nameView;

	final MyRepairsActivity activity;

	public MonitorProjectViewHolder(MyRepairsActivity activity){this.activity = activity;}
}
