/*
 * Handles the location fix that the navigation or nearby-search button asks for. It closes the
 * waiting dialog and rejects fixes that are neither GPS nor network. When a project is selected,
 * it hands the current position and the project's coordinates to the Baidu Map client. The
 * activity's guideOrSearch value picks which launch runs, and any other value launches nothing.
 */
package com.norlaro.maintain.map;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.NaviParaOption;
import com.baidu.mapapi.utils.OpenClientUtil;
import com.baidu.mapapi.utils.poi.BaiduMapPoiSearch;
import com.baidu.mapapi.utils.poi.PoiParaOption;
import com.ershun.maintain.R;

class LocationReceiver implements BDLocationListener {
	final MonitorMapActy activity;

	LocationReceiver(MonitorMapActy activity) {
		this.activity = activity;
	}

	public void onReceiveLocation(BDLocation location) {
		if(activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}

		if(location.getLocType() != BDLocation.TypeGpsLocation && location.getLocType() != BDLocation.TypeNetWorkLocation) {
			activity.showToast(R.string.connect_failuer_toast);
		}else if(activity.mapProjectInfo != null) {
			LatLng loction = new LatLng(location.getLatitude(), location.getLongitude());

			// The project's latitude and longitude are stored as strings; they are parsed here to
			// become the navigation end point or the search centre.
			LatLng endPoint = new LatLng(Double.parseDouble(activity.mapProjectInfo.getLatitude()), Double.parseDouble(activity.mapProjectInfo.getLongitude()));
			int baiduMapVersion = OpenClientUtil.getBaiduMapVersion(activity);	//在初始化地图之前是否已安装百度地图

			switch (activity.guideOrSearch) {
				case 0:	//导航
					NaviParaOption para = new NaviParaOption().startPoint(loction).endPoint(endPoint);

					// A version of 0 is treated as the client being absent; a failed launch in the
					// catch below shows the same toast.
					if (baiduMapVersion == 0)
						activity.showToast(R.string.please_install_or_updata_baidumap);
					else {
						try {
							BaiduMapNavigation.openBaiduMapNavi(para, activity);
						} catch (Exception e) {
							activity.showToast(R.string.please_install_or_updata_baidumap);
						}
					}
					break;
				case 1:	//附近搜索
					PoiParaOption option = new PoiParaOption().key(activity.mapProjectInfo.getCity()).center(endPoint).radius(2000);

					if (baiduMapVersion == 0)
						activity.showToast(R.string.please_install_or_updata_baidumap);
					else {
						try {
							BaiduMapPoiSearch.openBaiduMapPoiNearbySearch(option, activity);
						} catch (Exception e) {
							activity.showToast(R.string.please_install_or_updata_baidumap);
						}
					}
					break;
			}
		}
		// Runs on every path, including the failure toast, so each button press is served by one
		// fix and the next press must start the client again.
		activity.locationClient.stop();
	}

}
