/*
 * On any marker tap, shows an info window at the marker with the sign screen's address on a
 * button, and tapping that button hides the window again.
 */
package com.norlaro.maintain.repairs.repair;

import android.widget.Button;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.ershun.maintain.R;

class SignMarkerClickListener implements BaiduMap.OnMarkerClickListener {
	final SignActivity activity;

	SignMarkerClickListener(SignActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		Button signInfo = new Button(activity.getApplicationContext());
		signInfo.setBackgroundColor(activity.getResources().getColor(R.color.black2));
		signInfo.setText(activity.address);
		signInfo.setOnClickListener(new InfoWindowCloseListener(this));
		LatLng ll = marker.getPosition();
		InfoWindow info = new InfoWindow(signInfo, ll, -60);
		activity.baiduMap.showInfoWindow(info);
		// Returning true tells the map that this listener has handled the click.
		return true;
	}
}
