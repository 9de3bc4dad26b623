/*
 * Starts one location request for navigating to a project. It shows the loading dialog and
 * requires the GPS provider to be on. It stores guideOrSearch 0 and the project for
 * LocationReceiver, which later dismisses the dialog and launches navigation.
 */
package com.norlaro.maintain.map;

import android.content.Context;
import android.location.LocationManager;
import android.view.View;

import com.norlaro.maintain.map.info.MapProjectInfo;

/**
 * 导航的监听
 *
 *
 */
class NaviClickListener implements View.OnClickListener {
	final MonitorMapActy activity;
	private final MapProjectInfo info;

	NaviClickListener(MonitorMapActy activity, MapProjectInfo info) {
		this.activity = activity;
		this.info = info;
	}

	@Override
	public void onClick(View arg0) {
		activity.loadingDialog.show();
		LocationManager alm = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
		if (!alm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			activity.loadingDialog.dismiss();
			activity.showToast("请先打开定位开关");
			return;
		}
		activity.guideOrSearch = 0;
		activity.locationClient.start();
		activity.mapProjectInfo = info;
	}
}
