/*
 * Caches the name, number and location TextViews of one ProjectSearchAdapter row.
 */
package com.norlaro.maintain.activity.adapter;

import android.widget.TextView;

public class ProjectSearchViewHolder {

	public TextView projectName;
	public TextView projectNumber;
	public TextView projectLocation;

	public ProjectSearchViewHolder() {
	}

}
