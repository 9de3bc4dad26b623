/*
 * Serializable holder for one gateway record: its id, name, model and project ids, thing id and
 * secret, gateway number, online flag, and creation and update times. It has only getters, setters
 * and a toString that prints all ten fields in declaration order.
 */
package com.norlaro.maintain.monitoring.model;

import java.io.Serializable;

public class Gateway implements Serializable {

    /**
     * Explicit, so recompiling does not change the id used to check serialized copies; it stays
     * valid only while field changes are compatible.
     */
    private static final long serialVersionUID = 3311339495688394883L;

    private long id;

    private String name;

    private long modelId;

    /**
     * thingId and thingSecret are plain strings with no checks on length or form.
     */
    private String thingId;

    private String thingSecret;

    private String gatewayNo;

    private long projectId;

    /**
     * Held as an int rather than a boolean: whatever number is set is stored as is, and it is 0
     * when never set.
     */
    private int isOnline;

    /**
     * Both times stay as strings and are never parsed here.
     */
    private String createTime;

    private String updateTime;

    public String getCreateTime() {
        return createTime;
    }

    public String getGatewayNo() {
        return gatewayNo;
    }

    public long getId() {
        return id;
    }

    public int getIsOnline() {
        return isOnline;
    }

    public long getModelId() {
        return modelId;
    }

    public String getName() {
        return name;
    }

    public long getProjectId() {
        return projectId;
    }

    public String getThingId() {
        return thingId;
    }

    public String getThingSecret() {
        return thingSecret;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setGatewayNo(String gatewayNo) {
        this.gatewayNo = gatewayNo;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIsOnline(int isOnline) {
        this.isOnline = isOnline;
    }

    public void setModelId(long modelId) {
        this.modelId = modelId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProjectId(long projectId) {
        this.projectId = projectId;
    }

    public void setThingId(String thingId) {
        this.thingId = thingId;
    }

    public void setThingSecret(String thingSecret) {
        this.thingSecret = thingSecret;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    @Override
    public String toString() {
        return "Gateway [id=" + id + ", name=" + name + ", modelId=" + modelId
                + ", thingId=" + thingId + ", thingSecret=" + thingSecret
                + ", gatewayNo=" + gatewayNo + ", projectId=" + projectId
                + ", isOnline=" + isOnline + ", createTime=" + createTime
                + ", updateTime=" + updateTime + "]";
    }

}
