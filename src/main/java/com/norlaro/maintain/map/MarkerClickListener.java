/*
 * Reacts to marker taps, telling count markers from project markers by the isNum flag in each
 * marker's extra bundle. A count tap zooms the map into that area. A project tap shows the guide
 * panel, highlights the marker with a rendered name label, resets the previously highlighted
 * marker and opens the project's details in the activity.
 */
package com.norlaro.maintain.map;

import android.os.Bundle;
import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.norlaro.maintain.map.info.MapProjectInfo;
import com.norlaro.maintain.map.info.MapProjectNumInfo;

/**
 * 项目标识的监听
 *
 *
 */
class MarkerClickListener implements BaiduMap.OnMarkerClickListener {
	final MonitorMapActy activity;

	MarkerClickListener(MonitorMapActy activity) {
		this.activity = activity;
	}

	@Override
	public boolean onMarkerClick(Marker arg0) {
		if(arg0.getExtraInfo().getBoolean("isNum")) {
			activity.guideSearchLV.setVisibility(View.GONE);
			MapProjectNumInfo numInfo = (MapProjectNumInfo) arg0.getExtraInfo().getSerializable("info");
			MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(
					new LatLng(Double.parseDouble(numInfo.getLat()), Double.parseDouble(numInfo.getLng()))).zoom(12f).build());
			activity.baiduMap.animateMapStatus(mapStatusUpdate);
		} else {
			activity.guideSearchLV.setVisibility(View.VISIBLE);
			activity.isSearch = false;
			final MapProjectInfo mapProjectInfo = (MapProjectInfo) arg0.getExtraInfo().getSerializable("info");
			if(activity.firstMarker != null && activity.firstMarker.getExtraInfo().getSerializable("info") != null) {
				MapProjectInfo projectInfo = (MapProjectInfo) activity.firstMarker.getExtraInfo().getSerializable("info");
				// The old marker keeps its highlight when the same project is tapped again,
				// because both ids match.
				if(!mapProjectInfo.getId().equals(projectInfo.getId())) {
					activity.firstMarker.setIcon(activity.projectInMonitorDescriptor);
				}
			}
			activity.infoImageView.setText(mapProjectInfo.getName());
			BitmapDescriptor bitmapDescriptor= BitmapDescriptorFactory.fromView(activity.infoView);

			activity.firstMarker = arg0;
			arg0.setIcon(bitmapDescriptor);
			Bundle bundle = new Bundle();
			bundle.putSerializable("info", mapProjectInfo);
			// The new bundle carries only info, so isNum is gone; a later getBoolean on this
			// marker returns false and keeps it on the project branch.
			activity.firstMarker.setExtraInfo(bundle);
			activity.showDetails(mapProjectInfo);
		}
		return true;
	}
}
