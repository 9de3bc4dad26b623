/*
 * Holds one selectable device row that Gson maps. Only deviceId, deviceNo, name and partType can
 * be read. equals and hashCode compare the private id alone, so two rows with the same id count as
 * one in list contains/remove even when their other fields differ.
 */
package com.norlaro.maintain.upkeep.info;

import java.io.Serializable;

/**
 * 可选设备，由 Gson 从 maintenance/device 的行映射。选择列表用 contains/remove 判断是否已选，
 * 所以两个设备按主键 id 判断相等。
 */
public class DeviceInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 主键
     */
    private String id;

    /**
     * 设备主键，新建保养时作为 deviceIds 提交
     */
    private String deviceId;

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

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceNo() {
        return deviceNo;
    }

    public String getName() {
        return name;
    }

    public String getPartType() {
        return partType;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DeviceInfo)) {
            return false;
        }
        DeviceInfo other = (DeviceInfo) obj;
        // Two devices whose ids are both null are equal. hashCode returns 0 for a null id to stay
        // consistent with this.
        return id == null ? other.id == null : id.equals(other.id);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }
}
