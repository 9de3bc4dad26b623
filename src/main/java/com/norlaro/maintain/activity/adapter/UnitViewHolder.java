/*
 * Caches the head image and name text of one UnitAdapter row.
 */
package com.norlaro.maintain.activity.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class UnitViewHolder {
	public ImageView headImage;
	public TextView nameText;
}
