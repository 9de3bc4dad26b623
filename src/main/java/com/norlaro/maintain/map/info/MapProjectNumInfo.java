package com.norlaro.maintain.map.info;

import java.io.Serializable;

/**
 * Gson target for one area count of map/area/count (data.rows[]): how many projects lie in a city.
 * count is text, because it goes straight into a TextView.
 */
public class MapProjectNumInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String lat;

	private String lng;

	private String count;

	private String city;

	public String getLat() {
		return lat;
	}

	public String getLng() {
		return lng;
	}

	public String getCount() {
		return count;
	}

	public String getCity() {
		return city;
	}
}
