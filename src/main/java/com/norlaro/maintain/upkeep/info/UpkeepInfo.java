/*
 * Carries one upkeep plan between layers as a Serializable object: its text fields, target device
 * IDs, executor, copied users, attachment IDs, confirming user, a repeat flag and a publish time.
 * Every field is public and also has an accessor pair, so reading or writing either way has the
 * same effect. The three list fields start as empty ArrayLists, so their getters return an empty
 * list, not null, until a setter stores null.
 */
package com.norlaro.maintain.upkeep.info;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 保养计划实体类
 */
public class UpkeepInfo implements Serializable {
	/**
	 * Explicit version, so the serialized form does not depend on the version Java would otherwise
	 * compute from the class layout.
	 */
	private static final long serialVersionUID = 1L;
	
	/**保养周期*/
	public String cycle;
	
	
	/**保养频率*/
	public String frequency;
	
	/**保养标题*/
	public String title;
	
	/**保养计划ID*/
	public String specId;
	/**项目工程ID*/
	public String projectId;
	/**保养周期ID*/
	public String modelId;
	/**保养类型*/
	public String type;
	
	/**设备ID集合*/
	public List<String> deviceIds = new ArrayList<String>();
	/**执行人*/
	public String executorId;
	/**抄送人集合*/
	public List<String> ccUsers = new ArrayList<String>();
	/**附件ID集合*/
	public List<String> attachmentIds = new ArrayList<String>();
	
	/**指派责任人*/
	public String confirmUserId;
	
	/**
	 * Defaults to false; the accessors below name the bean property repeat, not isRepeat.
	 */
	public boolean isRepeat;
	/**
	 * Kept as a plain string; no date format is checked here.
	 */
	public String publishTime;

	
	
	public boolean isRepeat() {
		return isRepeat;
	}

	public void setRepeat(boolean isRepeat) {
		this.isRepeat = isRepeat;
	}

	public String getPublishTime() {
		return publishTime;
	}

	public void setPublishTime(String publishTime) {
		this.publishTime = publishTime;
	}

	public String getConfirmUserId() {
		return confirmUserId;
	}

	public void setConfirmUserId(String confirmUserId) {
		this.confirmUserId = confirmUserId;
	}

	public String getCycle() {
		return cycle;
	}

	public void setCycle(String cycle) {
		this.cycle = cycle;
	}

	public String getFrequency() {
		return frequency;
	}

	public void setFrequency(String frequency) {
		this.frequency = frequency;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSpecId() {
		return specId;
	}

	public void setSpecId(String specId) {
		this.specId = specId;
	}

	public String getProjectId() {
		return projectId;
	}

	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}

	public String getModelId() {
		return modelId;
	}

	public void setModelId(String modelId) {
		this.modelId = modelId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * Returns the live list, so adding to the result changes this object.
	 */
	public List<String> getDeviceIds() {
		return deviceIds;
	}

	/**
	 * Stores the caller's list by reference, so later changes to it show through the getter;
	 * passing null replaces the empty default.
	 */
	public void setDeviceIds(List<String> deviceIds) {
		this.deviceIds = deviceIds;
	}

	public String getExecutorId() {
		return executorId;
	}

	public void setExecutorId(String executorId) {
		this.executorId = executorId;
	}

	public List<String> getCcUsers() {
		return ccUsers;
	}

	/**
	 * Same by-reference rule as setDeviceIds applies to the copied-user list.
	 */
	public void setCcUsers(List<String> ccUsers) {
		this.ccUsers = ccUsers;
	}

	public List<String> getAttachmentIds() {
		return attachmentIds;
	}

	/**
	 * Same by-reference rule applies; null here makes getAttachmentIds return null.
	 */
	public void setAttachmentIds(List<String> attachmentIds) {
		this.attachmentIds = attachmentIds;
	}

}
