/*
 * Serializable description of one piece of equipment. It holds its number, name, system, type and
 * part model, production and commissioning dates as strings, owner, and notes. It also links to a
 * Project and a DeviceModel. Accessors simply store and return fields.
 */
package com.norlaro.maintain.bean;

import java.io.Serializable;

public class Device implements Serializable {

	/**
	 * Fixed explicitly so serialized devices stay readable after field changes; altering it breaks
	 * reading earlier copies.
	 */
	private static final long serialVersionUID = -9137261928573155842L;
	private String deviceNo; // 设备编号
	private String device_system; // 系统
	private String id;
	/**
	 * Both date fields are Strings, so their format comes entirely from whoever sets them.
	 */
	private String manufact_data; // 生产时间
	private String misc; // 备注
	private String name; // 设备名称
	private String operation_date; // 投产时间
	private String owner; // 客户名称
	private String part_type; // 部件型号
	private String type; // 所属类别
	/**
	 * Project and DeviceModel are object references; under Java serialization they must be
	 * serializable too for a Device holding them to serialize.
	 */
	private Project project;
	private DeviceModel deviceModel;

	/**
	 * Static accessor for the serialization id; it belongs to the class, not an instance.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	/**
	 * @return the deviceModel
	 */

	public DeviceModel getDeviceModel() {
		return deviceModel;
	}

	public String getDeviceNo() {
		return deviceNo;
	}

	public String getDevice_system() {
		return device_system;
	}

	public String getId() {
		return id;
	}

	public String getManufact_data() {
		return manufact_data;
	}

	public String getMisc() {
		return misc;
	}

	public String getName() {
		return name;
	}

	public String getOperation_date() {
		return operation_date;
	}

	public String getOwner() {
		return owner;
	}

	public String getPart_type() {
		return part_type;
	}

	public Project getProject() {
		return project;
	}

	public String getType() {
		return type;
	}

	/**
	 * @param deviceModel
	 *            the deviceModel to set
	 */

	public void setDeviceModel(DeviceModel deviceModel) {
		this.deviceModel = deviceModel;
	}

	public void setDeviceNo(String deviceNo) {
		this.deviceNo = deviceNo;
	}

	public void setDevice_system(String device_system) {

		this.device_system = device_system;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setManufact_data(String manufact_data) {
		this.manufact_data = manufact_data;
	}

	public void setMisc(String misc) {
		this.misc = misc;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOperation_date(String operation_date) {
		this.operation_date = operation_date;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public void setPart_type(String part_type) {
		this.part_type = part_type;
	}

	public void setProject(Project project) {
		this.project = project;
	}

	public void setType(String type) {
		this.type = type;
	}

}
