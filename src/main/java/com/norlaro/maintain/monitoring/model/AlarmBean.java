/*
 * Serializable holder for one alarm, filled with Gson from each element of data.rows by the two
 * alarm response handlers; Gson matches JSON keys to these private field names.
 * AlarmItemClickListener reads id, ruleId and deviceId to open the detail screen. The rest are
 * plain getters and setters, and toString prints every field.
 */
package com.norlaro.maintain.monitoring.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape, and adding or
 * removing a field changes it.
 */
public class AlarmBean implements Serializable {

	/**
	 * Sent to the detail screen as the logId extra.
	 */
	private long id;

	private long ruleId;

	/**
	 * A key missing from the JSON leaves this and the other numeric fields at 0 and the strings at
	 * null.
	 */
	private long deviceId;

	/**
	 * Times are kept as the strings received; nothing here parses them.
	 */
	private String alarmTime;

	private String endTime;

	/**
	 * times is an int, so a missing value and a real 0 look the same.
	 */
	private int times;

	private String nameCn;

	private String nameEn;

	private String deviceName;

	private String deviceNo;

	private String modelNum;

	private String projectName;

	private String desc;

	private int level;
	
	private long handlerId;
	
	private String handleTime;
	
	private String handlerName;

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

	public String getEndTime() {
		return endTime;
	}

	public String getHandleTime() {
		return handleTime;
	}

	public long getHandlerId() {
		return handlerId;
	}

	public String getHandlerName() {
		return handlerName;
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

	public int getTimes() {
		return times;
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

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setHandleTime(String handleTime) {
		this.handleTime = handleTime;
	}

	public void setHandlerId(long handlerId) {
		this.handlerId = handlerId;
	}

	public void setHandlerName(String handlerName) {
		this.handlerName = handlerName;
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

	public void setTimes(int times) {
		this.times = times;
	}

	/**
	 * Prints the fields in declaration order; null strings appear as "null".
	 */
	@Override
	public String toString() {
		return "AlarmBean [id=" + id + ", ruleId=" + ruleId + ", deviceId="
				+ deviceId + ", alarmTime=" + alarmTime + ", endTime="
				+ endTime + ", times=" + times + ", nameCn=" + nameCn
				+ ", nameEn=" + nameEn + ", deviceName=" + deviceName
				+ ", deviceNo=" + deviceNo + ", modelNum=" + modelNum
				+ ", projectName=" + projectName + ", desc=" + desc
				+ ", level=" + level + ", handlerId=" + handlerId
				+ ", handleTime=" + handleTime + ", handlerName=" + handlerName
				+ "]";
	}





}
