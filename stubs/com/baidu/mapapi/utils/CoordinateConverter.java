// Stand-in for the Baidu Map SDK (com.baidu.mapapi): converts a point into Baidu's bd09ll coordinates; from
// COMMON, the GCJ-02 coordinates of other Chinese maps, with the usual GCJ-02 to BD-09 formula.
package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.LatLng;

public class CoordinateConverter {

	public enum CoordType {
		COMMON
	}

	private LatLng source;
	private CoordType from;

	public CoordinateConverter coord(LatLng source) {
		this.source = source;
		return this;
	}

	public CoordinateConverter from(CoordType from) {
		this.from = from;
		return this;
	}

	public LatLng convert() {
		if (source == null || from != CoordType.COMMON) return null;
		double x = source.longitude, y = source.latitude;
		double r = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * Math.PI * 3000.0 / 180.0);
		double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * Math.PI * 3000.0 / 180.0);
		return new LatLng(r * Math.sin(theta) + 0.006, r * Math.cos(theta) + 0.0065);
	}
}
