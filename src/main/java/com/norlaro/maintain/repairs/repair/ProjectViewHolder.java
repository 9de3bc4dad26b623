/*
 * Holds the name and tick views of one project row for ProjectAdapter.
 */
package com.norlaro.maintain.repairs.repair;

import android.widget.ImageView;
import android.widget.TextView;

public class ProjectViewHolder {
	public ImageView tickView;
	public TextView nameView;

	final MyRepairsActivity activity;

	public ProjectViewHolder(MyRepairsActivity activity){this.activity = activity;}
	
}
