/*
 * Holds the views of one alarm list row, so AlarmRemindAdapter fills a recycled row without
 * looking its views up again.
 */
package com.norlaro.maintain.monitoring;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class AlarmViewHolder {
	TextView desc;
	TextView time;
	ImageView icon;
	TextView title;
	TextView content;
	TextView msg;
	LinearLayout background;
	final AlarmRemindActivity activity;

	AlarmViewHolder(AlarmRemindActivity alarmRemindActivity) {
		activity = alarmRemindActivity;
	}
}
