/*
 * Holds the five child views of one item_gridview cell so the adapter can rebind them quickly.
 */
package com.norlaro.maintain.approval.anew.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class LeaveViewHolder {
	public ImageView head;
	public ImageView lineBetween;
	public TextView name;
	public LinearLayout layout;
	public ImageView clearImage;
}
