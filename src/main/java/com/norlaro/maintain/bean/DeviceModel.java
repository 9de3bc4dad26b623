/*
 * Holds the descriptive attributes of one device model as a plain mutable bean, each private field
 * reached only through its matching getter and setter, with no checks, conversions or derived
 * values. Every attribute except the price level is free text, and no equals or hashCode is
 * defined, so two instances with identical fields still compare unequal.
 */
package com.norlaro.maintain.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the serialization runtime derives one from the class shape;
 * adding, removing or renaming a field changes it, and copies serialized before the change no
 * longer read back.
 */
public class DeviceModel implements Serializable {
	private String brand;//品牌
	private String ctrlParams;//控制参数
	private String elecParams;//电气参数
	private String energyEfficiency;//能效
	private String funcParams;//功能参数
	private String id;
	private String made_in;//原产地
	private String manufacturer;//厂家
	private String material;//材质
	private String misc;//其他
	private String modelNum;//型号
	/**
	 * The only numeric attribute; an instance that was never given a level reads 0.
	 */
	private int priceLevel;//价格等级
	private String specifications;//规格
	private String weight;//重量

	public String getBrand() {
		return brand;
	}

	public String getCtrlParams() {
		return ctrlParams;
	}

	public String getElecParams() {
		return elecParams;
	}

	public String getEnergyEfficiency() {
		return energyEfficiency;
	}

	public String getFuncParams() {
		return funcParams;
	}

	public String getId() {
		return id;
	}

	public String getMade_in() {
		return made_in;
	}

	public String getManufacturer() {
		return manufacturer;
	}

	public String getMaterial() {
		return material;
	}

	public String getMisc() {
		return misc;
	}

	public String getModelNum() {
		return modelNum;
	}

	public int getPriceLevel() {
		return priceLevel;
	}

	public String getSpecifications() {
		return specifications;
	}

	public String getWeight() {
		return weight;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public void setCtrlParams(String ctrlParams) {
		this.ctrlParams = ctrlParams;
	}

	public void setElecParams(String elecParams) {
		this.elecParams = elecParams;
	}

	public void setEnergyEfficiency(String energyEfficiency) {
		this.energyEfficiency = energyEfficiency;
	}

	public void setFuncParams(String funcParams) {
		this.funcParams = funcParams;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * The accessors keep the underscore of the field name, so the bean property is made_in rather
	 * than a camel-case name.
	 */
	public void setMade_in(String made_in) {
		this.made_in = made_in;
	}

	public void setManufacturer(String manufacturer) {
		this.manufacturer = manufacturer;
	}

	public void setMaterial(String material) {
		this.material = material;
	}

	public void setMisc(String misc) {
		this.misc = misc;
	}

	public void setModelNum(String modelNum) {
		this.modelNum = modelNum;
	}

	public void setPriceLevel(int priceLevel) {
		this.priceLevel = priceLevel;
	}

	public void setSpecifications(String specifications) {
		this.specifications = specifications;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

}
