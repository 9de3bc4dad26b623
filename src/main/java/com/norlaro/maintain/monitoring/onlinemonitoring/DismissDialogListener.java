/*
 * Click listener that dismisses the device activity's changeSatausDialog whenever the bound view
 * is clicked; the clicked view itself is ignored.
 */
package com.norlaro.maintain.monitoring.onlinemonitoring;

import android.view.View;

class DismissDialogListener implements View.OnClickListener {
	final MonitorDeviceActy activity;

	DismissDialogListener(MonitorDeviceActy activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.changeSatausDialog.dismiss();
	}

}
