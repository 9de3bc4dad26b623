// Stand-in for the Baidu Map SDK (com.baidu.mapapi): a change to a map's status (made by MapStatusUpdateFactory).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatusUpdate {

	private final MapStatus status;
	private final LatLng target;
	private final Float zoom;

	/** A whole new status, or else a new target and/or zoom (null: unchanged). */
	MapStatusUpdate(MapStatus status, LatLng target, Float zoom) {
		this.status = status;
		this.target = target;
		this.zoom = zoom;
	}

	MapStatus applyTo(MapStatus current) {
		if (status != null) return status;
		MapStatus.Builder builder = new MapStatus.Builder(current);
		if (target != null) builder.target(target);
		if (zoom != null) builder.zoom(zoom);
		return builder.build();
	}
}
