/*
 * Holds one schedule row's views so ScheduleAdapter can refill a recycled row without looking them
 * up again.
 */
package com.norlaro.maintain.activity;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class ScheduleViewHolder {
	final MyScheduleActivity activity;
	TextView dateView, contentView;
	ImageView starView;
	CheckBox checkBox;

	ScheduleViewHolder(MyScheduleActivity acty) {
		this.activity = acty;
	}
}
