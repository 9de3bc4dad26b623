/*
 * Serializable holder for one operation record: record, device and key ids, a list of device ids,
 * device name, number and model, creator id, project name, content, creation time, source and type
 * codes, avatar, ming and operation date. Ids are boxed Longs that start as null, while logFrom
 * and logType are ints that start at 0. There is no serialVersionUID, so Java derives one from the
 * class shape.
 */
package com.norlaro.maintain.monitoring.model;

import java.io.Serializable;
import java.util.List;

public class OperRecBean implements Serializable {

    private Long id;

    private Long deviceId;
    /**
     * Held alongside the single deviceId; neither is filled from the other.
     */
    private List<Long> deviceIds;

    private Long keyId;

    private String deviceName;

    private String deviceNo;

    private String modelNum;

    /**
     * The underscore carries into getCreator_id and setCreator_id, which keep the field name as
     * written.
     */
    private Long creator_id;

    private String projectName;

    private String content;

    private String createTime;

    /**
     * Unlike ActionLog, where source and type are strings, these are int codes; an unset value and
     * a real 0 both read as 0.
     */
    private int logFrom;
    private int logType;

    private String avatar;

    private String ming;

    private String operationDate;

    public String getAvatar() {
        return avatar;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public Long getCreator_id() {
        return creator_id;
    }

    public Long getDeviceId() {
        return deviceId;
    }

    /**
     * Returns the stored list itself, so changes to it change this record.
     */
    public List<Long> getDeviceIds() {
        return deviceIds;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceNo() {
        return deviceNo;
    }

    public Long getId() {
        return id;
    }

    public Long getKeyId() {
        return keyId;
    }

    public int getLogFrom() {
        return logFrom;
    }

    public int getLogType() {
        return logType;
    }

    public String getMing() {
        return ming;
    }

    public String getModelNum() {
        return modelNum;
    }

    public String getOperationDate() {
        return operationDate;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCreator_id(Long creator_id) {
        this.creator_id = creator_id;
    }

    public void setDeviceId(Long deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * Stores the caller's list without copying it.
     */
    public void setDeviceIds(List<Long> deviceIds) {
        this.deviceIds = deviceIds;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setKeyId(Long keyId) {
        this.keyId = keyId;
    }

    public void setLogFrom(int logFrom) {
        this.logFrom = logFrom;
    }

    public void setLogType(int logType) {
        this.logType = logType;
    }

    public void setMing(String ming) {
        this.ming = ming;
    }

    public void setModelNum(String modelNum) {
        this.modelNum = modelNum;
    }

    public void setOperationDate(String operationDate) {
        this.operationDate = operationDate;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }
}
