// Stand-in for the Baidu Map SDK (com.baidu.mapapi): how to build a Marker (position, icon, extra info, z-index,
// draggable).
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

public final class MarkerOptions extends OverlayOptions {

	private LatLng position;
	private BitmapDescriptor icon;
	private Bundle extraInfo;
	private int zIndex;
	private boolean draggable;

	public MarkerOptions position(LatLng position) {
		this.position = position;
		return this;
	}

	public MarkerOptions icon(BitmapDescriptor icon) {
		this.icon = icon;
		return this;
	}

	public MarkerOptions extraInfo(Bundle extraInfo) {
		this.extraInfo = extraInfo;
		return this;
	}

	public MarkerOptions zIndex(int zIndex) {
		this.zIndex = zIndex;
		return this;
	}

	public MarkerOptions draggable(boolean draggable) {
		this.draggable = draggable;
		return this;
	}

	/**
	 * zIndex and draggable are dropped here, unlike the Baidu SDK, whose markers keep both.
	 */
	@Override
	Overlay createOverlay() {
		Marker marker = new Marker(position, icon);
		marker.extraInfo = extraInfo;
		return marker;
	}
}
