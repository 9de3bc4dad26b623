/*
 * Serializable holder for one device record: names and numbers, brand and model, type and part
 * type, group, company and project with their names, dates, owner, picture link, connection
 * fields, state and a list of device ids. Every numeric and flag field is boxed (Long, Integer,
 * Boolean), so each starts as null rather than 0 or false. Only getters and setters follow, and
 * there is no toString, so printing the object shows the class name and hash.
 */
package com.norlaro.maintain.monitoring.model;

import java.io.Serializable;
import java.util.List;

public class MonitorOnlineDevice implements Serializable {

    /**
     * Explicit id, so serialized copies stay readable across builds while field changes stay
     * compatible.
     */
    private static final long serialVersionUID = -5695178819630610104L;

    /**
     * Null until set, which is distinct from an id of 0.
     */
    private Long id;

    private String name;

    private String brand;

    private String modelNum;

    private String assetId; //资产编号

    private String deviceNo; //设备编码

    private String type; // 设备类型

    /**
     * groupId, companyId and projectId each pair with a name field further down that is set
     * separately; nothing here keeps each pair in step.
     */
    private Long groupId;//设备分组

    private String partType; // 部件型号

    /**
     * Nullable Integer with no range check; the values it carries are not defined in this class.
     */
    private Integer isMc;
    /**
     * This and operationDate are strings, stored and returned as given without date parsing.
     */
    private String manufactData;//出厂日期

    private Long companyId;

    private Long projectId;

    private String misc;

    private String owner; //所有者

    private String operationDate;

    private String picUrl;

    private Long modelId;

    /**
     * Boxed, so getEnable can return null, and unboxing that into a boolean, as in if
     * (device.getEnable()), throws NullPointerException.
     */
    private Boolean enable;//设备状态

    private String thingId;

    private String thingSecret;

    private String companyName;

    private String projectName;
    private String groupName;

    private String endPoint;

    /**
     * Held by reference: the setter stores the caller's list and the getter hands back that same
     * list, so edits made through either side show up in this object.
     */
    private List<Long> deviceIds;

    /**
     * Free-form string; no set of allowed states is enforced here.
     */
    private String state;

    private String deviceSystem;

    /**
     * Nullable like isMc, with no range check.
     */
    private Integer isConfig;

    public String getAssetId() {
        return assetId;
    }

    public String getBrand() {
        return brand;
    }

    public Long getCompanyId() {
        return companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    /**
     * Returns the stored list itself, or null if none was set.
     */
    public List<Long> getDeviceIds() {
        return deviceIds;
    }

    public String getDeviceNo() {
        return deviceNo;
    }

    public String getDeviceSystem() {
        return deviceSystem;
    }

    /**
     * Named with get rather than is because the field is a Boolean object.
     */
    public Boolean getEnable() {
        return enable;
    }

    public String getEndPoint() {
        return endPoint;
    }

    public Long getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public Long getId() {
        return id;
    }

    public Integer getIsConfig() {
        return isConfig;
    }

    public Integer getIsMc() {
        return isMc;
    }

    public String getManufactData() {
        return manufactData;
    }

    public String getMisc() {
        return misc;
    }

    public Long getModelId() {
        return modelId;
    }

    public String getModelNum() {
        return modelNum;
    }

    public String getName() {
        return name;
    }

    public String getOperationDate() {
        return operationDate;
    }

    public String getOwner() {
        return owner;
    }

    public String getPartType() {
        return partType;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public Long getProjectId() {
        return projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    public String getState() {
        return state;
    }

    public String getThingId() {
        return thingId;
    }

    public String getThingSecret() {
        return thingSecret;
    }

    public String getType() {
        return type;
    }

    public void setAssetId(String assetId) {
        this.assetId = assetId;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    /**
     * Keeps the given reference; a null argument clears the list.
     */
    public void setDeviceIds(List<Long> deviceIds) {
        this.deviceIds = deviceIds;
    }

    public void setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
    }

    public void setDeviceSystem(String deviceSystem) {
        this.deviceSystem = deviceSystem;
    }

    public void setEnable(Boolean enable) {
        this.enable = enable;
    }

    public void setEndPoint(String endPoint) {
        this.endPoint = endPoint;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIsConfig(Integer isConfig) {
        this.isConfig = isConfig;
    }

    public void setIsMc(Integer isMc) {
        this.isMc = isMc;
    }

    public void setManufactData(String manufactData) {
        this.manufactData = manufactData;
    }

    public void setMisc(String misc) {
        this.misc = misc;
    }

    public void setModelId(Long modelId) {
        this.modelId = modelId;
    }

    public void setModelNum(String modelNum) {
        this.modelNum = modelNum;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOperationDate(String operationDate) {
        this.operationDate = operationDate;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public void setPartType(String partType) {
        this.partType = partType;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setProjectId(Long projectId) {
        this.projectId = projectId;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setThingId(String thingId) {
        this.thingId = thingId;
    }

    public void setThingSecret(String thingSecret) {
        this.thingSecret = thingSecret;
    }

    public void setType(String type) {
        this.type = type;
    }
}
