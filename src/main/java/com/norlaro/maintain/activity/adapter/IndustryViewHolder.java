/*
 * Holds the title, date and image views of one industry row, plus the adapter that created it.
 */
package com.norlaro.maintain.activity.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class IndustryViewHolder {
	final IndustryAdapter adapter;

	IndustryViewHolder(IndustryAdapter adapter) {
		this.adapter = adapter;
	}

	TextView title;
	TextView time;
	ImageView image;
}
