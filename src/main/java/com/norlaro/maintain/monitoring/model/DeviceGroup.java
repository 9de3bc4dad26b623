package com.norlaro.maintain.monitoring.model;

import java.io.Serializable;

/**
 * Gson target for one device group (system / sub-system) of a project. green is not in the JSON:
 * it marks the group chosen in the cascading group lists.
 */
public class DeviceGroup implements Serializable {

	private static final long serialVersionUID = 1L;

	private long id;

	private String name;

	/**
	 * For the project entries of the alarm filter this holds the project id.
	 */
	private long parentId;

	private boolean green;

	public long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public long getParentId() {
		return parentId;
	}

	public void setParentId(long parentId) {
		this.parentId = parentId;
	}

	public boolean isGreen() {
		return green;
	}

	public void setGreen(boolean green) {
		this.green = green;
	}
}
