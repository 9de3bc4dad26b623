/*
 * Holds the views of one check-item row, so the adapter finds them once at inflation and reuses
 * them through the row's tag. lastLayout is shown or hidden together with the checked state.
 */
package com.norlaro.maintain.upkeep;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CheckItemViewHolder {
	public TextView titleTV;
	public TextView contentTV;
	public TextView standardTV;
	public CheckBox checkBox;

	public ImageView executorIcon;
	public TextView timeTV;
	public TextView nameTV;
	
	public TextView contentTextTV;
	public TextView standardTextTV;
	public LinearLayout lastLayout;
}
