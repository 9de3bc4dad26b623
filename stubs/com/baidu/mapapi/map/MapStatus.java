// Stand-in for the Baidu Map SDK (com.baidu.mapapi): where a map looks (target point, zoom level, overlook angle).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * This stub's status holds no rotate angle, unlike the Baidu SDK's MapStatus, which also has a
 * rotate field.
 */
public final class MapStatus {

	public final LatLng target;

	public final float zoom;

	public final float overlook;

	MapStatus(LatLng target, float zoom, float overlook) {
		this.target = target;
		this.zoom = zoom;
		this.overlook = overlook;
	}

	public static final class Builder {

		private LatLng target;
		private float zoom = 12f;
		private float overlook;

		public Builder() {
		}

		public Builder(MapStatus status) {
			target = status.target;
			zoom = status.zoom;
			overlook = status.overlook;
		}

		public Builder target(LatLng target) {
			this.target = target;
			return this;
		}

		public Builder zoom(float zoom) {
			this.zoom = zoom;
			return this;
		}

		public Builder overlook(float overlook) {
			this.overlook = overlook;
			return this;
		}

		public MapStatus build() {
			return new MapStatus(target, zoom, overlook);
		}
	}
}
