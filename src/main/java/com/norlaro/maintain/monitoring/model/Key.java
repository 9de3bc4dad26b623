package com.norlaro.maintain.monitoring.model;

import java.io.Serializable;
import java.util.List;

/**
 * Gson target for one data point of a device (device/{id}/keys, data.rows[]). type sorts the key
 * into the device screen's sections: 1 and 2 status, 3 operate data, 4 parameter, 5 operation.
 * nameEn is the name under which MQTT reports the value and under which operations are sent.
 */
public class Key implements Serializable {

	private static final long serialVersionUID = 1L;

	private long id;

	private int type;

	private String nameCn;

	private String nameEn;

	/**
	 * May be absent, or the text "null".
	 */
	private String unit;

	/**
	 * 0 means the parameter can not be changed from the phone.
	 */
	private int isMc;

	/**
	 * The values a status or operation key can take.
	 */
	private List<Option> options;

	public long getId() {
		return id;
	}

	public int getType() {
		return type;
	}

	public String getNameCn() {
		return nameCn;
	}

	public String getNameEn() {
		return nameEn;
	}

	public String getUnit() {
		return unit;
	}

	public int getIsMc() {
		return isMc;
	}

	public List<Option> getOptions() {
		return options;
	}
}
