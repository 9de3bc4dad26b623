/*
 * Caches the three TextViews of a ProjectAdapter2 row between getView calls.
 */
package com.norlaro.maintain.activity.adapter;

import android.widget.TextView;

public class ProjectViewHolder {

	public TextView projectName;
	public TextView projectNumber;
	public TextView projectLocation;

	public ProjectViewHolder() {
	}

}
