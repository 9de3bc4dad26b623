/*
 * Handles one location fix and opens a driving route in the Baidu map client. The route runs from
 * the current street address to the activity's mAddress.
 */
package com.norlaro.maintain.repairs.mycopy;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.utils.OpenClientUtil;
import com.baidu.mapapi.utils.route.BaiduMapRoutePlan;
import com.baidu.mapapi.utils.route.RouteParaOption;
import com.ershun.maintain.R;

/**
 * 定位监听器
 */
class NavigationLocationListener implements BDLocationListener {
	final CopyDatailsActivity activity;

	NavigationLocationListener(CopyDatailsActivity activity) {
        this.activity = activity;
    }

    @Override
	public void onReceiveLocation(BDLocation location) {
		String city = location.getAddrStr();
		int version = OpenClientUtil.getBaiduMapVersion(activity);
		RouteParaOption paraOption = new RouteParaOption().startName(city)
				.endName(activity.mAddress);

		// A client version of 0 shows the install or update hint instead of routing. A launch that
		// throws shows the same hint.
		if (version == 0) {
			activity.showToast(R.string.please_install_or_updata_baidumap);
		} else try {
			BaiduMapRoutePlan.openBaiduMapDrivingRoute(paraOption, activity);
		} catch (Exception e) {
			activity.showToast(R.string.please_install_or_updata_baidumap);
		}
		// Stopped on every path, so one request opens at most one route.
		activity.locationClient.stop();
	}

}
