/*
 * Caches the five child views of one item_gridview cell so a cell can be rebound without looking
 * them up again.
 */
package com.norlaro.maintain.approval.anew.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class RepairsViewHolder {
	public ImageView head;
	public ImageView lineBetween;
	public TextView name;
	public LinearLayout layout;
	public ImageView clearImage;
}
