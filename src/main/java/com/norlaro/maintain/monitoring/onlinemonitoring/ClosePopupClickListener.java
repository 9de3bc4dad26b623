/*
 * Click listener that closes the line-chart activity's popup window by calling its hidePopupWindow
 * on each click.
 */
package com.norlaro.maintain.monitoring.onlinemonitoring;

import android.view.View;

class ClosePopupClickListener implements View.OnClickListener {
	final MonitorLineChartActy activity;

	ClosePopupClickListener(MonitorLineChartActy activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.hidePopupWindow();
	}

}
