package com.norlaro.maintain.monitoring.model;

import java.io.Serializable;

/**
 * One value of a Key. value is what MQTT reports in "val" and what an operation sends; icon names
 * the status picture (see MonitorStatusIcons).
 */
public class Option implements Serializable {

	private static final long serialVersionUID = 1L;

	private long id;

	private String nameCn;

	private String value;

	private String icon;

	public long getId() {
		return id;
	}

	public String getNameCn() {
		return nameCn;
	}

	public String getValue() {
		return value;
	}

	public String getIcon() {
		return icon;
	}
}
