package com.norlaro.maintain.map.info;

import java.io.Serializable;

/**
 * Gson target for one project point of map/search/page (data.rows[]). The coordinates are kept
 * as the text the server sends and parsed where a LatLng is built.
 */
public class MapProjectInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	private String name;

	private String latitude;

	private String longitude;

	private String city;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getLatitude() {
		return latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public String getCity() {
		return city;
	}
}
