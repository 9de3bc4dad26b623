/*
 * Serializable holder for one alarm with its handling details. It has the same id, rule, device,
 * alarm time, name, description, level and handler fields as AlarmBean, minus endTime, times and
 * handlerName. It has no toString, so printing it shows only the class name and hash, and no
 * serialVersionUID is declared, so Java derives one from the class shape.
 */
package com.norlaro.maintain.monitoring.model;

import java.io.Serializable;

public class ProcessedAlarmBean implements Serializable {

	private long id;

	private long ruleId;

	private long deviceId;

	private String alarmTime;

	private String nameCn;

	private String nameEn;

	private String deviceName;

	private String deviceNo;

	private String modelNum;

	private String projectName;

	private String desc;

	/**
	 * Plain int with no range check; 0 when never set.
	 */
	private int level;

	/**
	 * Primitive long, so an alarm with no handler set reads as 0, not null.
	 */
	private long handlerId;

	/**
	 * Kept as the string given; nothing here parses it.
	 */
	private String handleTime;

	public String getAlarmTime() {
		return alarmTime;
	}

	public String getDesc() {
		return desc;
	}

	public long getDeviceId() {
		return deviceId;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public String getDeviceNo() {
		return deviceNo;
	}

	public String getHandleTime() {
		return handleTime;
	}

	public long getHandlerId() {
		return handlerId;
	}

	public long getId() {
		return id;
	}

	public int getLevel() {
		return level;
	}

	public String getModelNum() {
		return modelNum;
	}

	public String getNameCn() {
		return nameCn;
	}

	public String getNameEn() {
		return nameEn;
	}

	public String getProjectName() {
		return projectName;
	}

	public long getRuleId() {
		return ruleId;
	}

	public void setAlarmTime(String alarmTime) {
		this.alarmTime = alarmTime;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setDeviceId(long deviceId) {
		this.deviceId = deviceId;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public void setDeviceNo(String deviceNo) {
		this.deviceNo = deviceNo;
	}

	public void setHandleTime(String handleTime) {
		this.handleTime = handleTime;
	}

	public void setHandlerId(long handlerId) {
		this.handlerId = handlerId;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setModelNum(String modelNum) {
		this.modelNum = modelNum;
	}

	public void setNameCn(String nameCn) {
		this.nameCn = nameCn;
	}

	public void setNameEn(String nameEn) {
		this.nameEn = nameEn;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public void setRuleId(long ruleId) {
		this.ruleId = ruleId;
	}

}
