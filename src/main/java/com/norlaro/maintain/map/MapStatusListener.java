/*
 * Redraws the map markers after each map status change finishes, choosing by zoom level between
 * the activity's per-project overlays and its count overlays; the start and in-progress callbacks
 * do nothing.
 */
package com.norlaro.maintain.map;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.OverlayOptions;

/**
 * 地图状态变化时改变地图上的标识。缩放级别大于11时显示项目标识，否则显示数量标识
 *
 *
 */
class MapStatusListener implements BaiduMap.OnMapStatusChangeListener {
	final MonitorMapActy activity;

	MapStatusListener(MonitorMapActy activity) {
		this.activity = activity;
	}

	/**

	 * 地图状态变化开始时，会调用此方法
	 *
	 * @param mapStatus
	 *            地图状态改变开始时的地图状态
	 */
	public void onMapStatusChangeStart(MapStatus mapStatus) {

	}

	/**
	 * 地图状态变化中，会调用此方法
	 *
	 * @param mapStatus
	 *            地图状态改变时的地图状态
	 */
	public void onMapStatusChange(MapStatus mapStatus) {
	}

	/**
	 * 地图状态变化结束后，会调用此方法
	 *
	 * @param mapStatus
	 *            地图状态改变结束后的地图状态
	 */
	public void onMapStatusChangeFinish(MapStatus mapStatus) {
		// The comparison is strict, so a zoom of exactly 11 still shows count markers; clearing
		// first keeps the two marker sets from appearing together.
		if(mapStatus.zoom>11f) {
			activity.baiduMap.clear();
			if(activity.projectOptionList.size() > 0) {
				for(OverlayOptions overlayOptions : activity.projectOptionList) {
					activity.baiduMap.addOverlay(overlayOptions);
				}
			}

		} else {
			activity.baiduMap.clear();
			if(activity.numOptionsList.size() > 0) {
				activity.baiduMap.addOverlays(activity.numOptionsList);
			}
		}
	}

}
