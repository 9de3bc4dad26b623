/*
 * Serializable holder for one log entry: its text, device id, key id, and its source and type as
 * strings. The fields are public, so they can be set directly as well as through the setters.
 */
package com.norlaro.maintain.monitoring.model;

import java.io.Serializable;

public class ActionLog implements Serializable {

	/**
	 * Fixed, so the serialized form stays readable while the fields stay unchanged.
	 */
	private static final long serialVersionUID = 1L;
	
	public String content;         // 日志内容
	public long deviceId; 		   // 设备ID
	public long keyId;
	public String logFrom;		   // 日志来源
	public String logType;       //日志类型
	public String getContent() {
		return content;
	}
	public long getDeviceId() {
		return deviceId;
	}
	public long getKeyId() {
		return keyId;
	}
	public String getLogFrom() {
		return logFrom;
	}
	public String getLogType() {
		return logType;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setDeviceId(long deviceId) {
		this.deviceId = deviceId;
	}
	public void setKeyId(long keyId) {
		this.keyId = keyId;
	}
	public void setLogFrom(String logFrom) {
		this.logFrom = logFrom;
	}
	public void setLogType(String logType) {
		this.logType = logType;
	}
}
