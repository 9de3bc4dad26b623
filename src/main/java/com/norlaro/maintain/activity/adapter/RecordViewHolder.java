/*
 * Holds one record row's views; time and title exist only in the normal layout and checkBox only
 * in the date layout, others stay null.
 */
package com.norlaro.maintain.activity.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class RecordViewHolder {
	final RecordListAdapter adapter;

	RecordViewHolder(RecordListAdapter adapter) {
		this.adapter = adapter;
	}

	TextView date;
	TextView content;
	TextView name;
	TextView time;
	TextView title;
	CheckBox checkBox;
	ImageView star;
	RelativeLayout itemLayout;
}
