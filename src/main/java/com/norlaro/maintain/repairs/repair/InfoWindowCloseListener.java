/*
 * Click handler for a sign marker's info window that hides the info window on the activity's map.
 */
package com.norlaro.maintain.repairs.repair;

import android.view.View;

class InfoWindowCloseListener implements View.OnClickListener {
	final SignMarkerClickListener owner;

	InfoWindowCloseListener(SignMarkerClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.activity.baiduMap.hideInfoWindow();
	}
}
