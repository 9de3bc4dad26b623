/*
 * Caches a file-list group row's name label and expand indicator.
 */
package com.norlaro.maintain.activity.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class GroupViewHolder {
	public TextView name;
	public ImageView indicator;
}
