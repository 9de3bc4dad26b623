// Stand-in for the Baidu Map SDK (com.baidu.mapapi): a view shown over a map point, yOffset pixels below it
// (negative: above); BaiduMap.showInfoWindow puts the view on the MapView.
package com.baidu.mapapi.map;

import android.view.View;

import com.baidu.mapapi.model.LatLng;

public final class InfoWindow {

	final View view;

	public InfoWindow(View view, LatLng position, int yOffset) {
		this.view = view;
		view.setTranslationY(yOffset);
	}
}
