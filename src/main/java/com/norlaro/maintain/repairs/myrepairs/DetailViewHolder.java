/*
 * Holds the views of one detail row (title, subtitle, icon and container) together with the
 * details activity the row belongs to.
 */
package com.norlaro.maintain.repairs.myrepairs;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class DetailViewHolder {
	DetailViewHolder(MyMaintainDatails mmd) {
		owner = mmd;
	}

	final MyMaintainDatails owner;
	TextView title;
	TextView subtitle;
	ImageView icon;
	LinearLayout container;
}
