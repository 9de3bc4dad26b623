/*
 * Carries one device reference for a task: a row id, the device key, the part relation type, the
 * device code and its name, all set through plain setters with no checks.
 */
package com.norlaro.maintain.upkeep.info;

import java.io.Serializable;

/**
 * 设备实体
 */
public class DevicesEntity implements Serializable {

    /**
     * Explicit serial version keeps older serialized devices readable across compatible edits to
     * the class.
     */
    private static final long serialVersionUID = -1086884787768519707L;

    /**
     * 主键
     */
    private Long id;

    /**
     * 设备主健
     */
    private Long deviceId;

    /**
     * 设备部件关系
     */
    private String partType;

    /**
     * 设备编码
     */
    private String deviceNo;

    /**
     * 设备名称
     */
    private String name;

    /**
     * deviceId is separate from id; the row key and the device key are set independently and are
     * not assumed to match.
     */
    public Long getDeviceId() {
        return deviceId;
    }

    public String getDeviceNo() {
        return deviceNo;
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPartType() {
        return partType;
    }

    public void setDeviceId(final Long deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceNo(final String deviceNo) {
        this.deviceNo = deviceNo;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public void setPartType(final String partType) {
        this.partType = partType;
    }

    @Override
    public String toString() {
        // Lists all five fields; an unset one prints as null.
        return "DevicesEntity [id=" + id + ", deviceId=" + deviceId + ", partType=" + partType + ", deviceNo="
                + deviceNo + ", name=" + name + "]";
    }

}
