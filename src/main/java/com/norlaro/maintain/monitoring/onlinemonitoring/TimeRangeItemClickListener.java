/*
 * Item-click listener for the line chart's time-range popup: it closes the popup, stores the
 * clicked entry's id as checked, redraws the list, resets the start and end fields and reloads the
 * chart web view.
 */
package com.norlaro.maintain.monitoring.onlinemonitoring;

import android.view.View;
import android.widget.AdapterView;

import com.norlaro.maintain.util.ContextUtil;

class TimeRangeItemClickListener implements AdapterView.OnItemClickListener {

	final MonitorLineChartActy activity;

	TimeRangeItemClickListener(MonitorLineChartActy activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		activity.hidePopupWindow();
		activity.checkedId = activity.list.get(position).getId();
		activity.adapter.notifyDataSetChanged();
		// Start becomes midnight of the current day and end becomes the current time; loadWebView
		// receives the end text before the start text.
		activity.startTimeTV.setText(ContextUtil.formatDate(System.currentTimeMillis(), "yyyy-MM-dd ") + "00:00:00");
		activity.endTimeTV.setText(ContextUtil.formatDate(System
				.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
		activity.loadWebView(activity.list.get(position), activity.endTimeTV.getText().toString(), activity.startTimeTV.getText().toString());
	}
}
