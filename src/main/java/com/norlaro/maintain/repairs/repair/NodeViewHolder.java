/*
 * Holds the views of one progress-node row, so RepairNodeAdapter can reuse them through the row
 * view's tag.
 */
package com.norlaro.maintain.repairs.repair;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class NodeViewHolder {
	TextView name, time;
	ImageView icon;
	LinearLayout container;
	final RepairDatailsActivity activity;

	NodeViewHolder(RepairDatailsActivity activity) {
		this.activity = activity;
	}

}
