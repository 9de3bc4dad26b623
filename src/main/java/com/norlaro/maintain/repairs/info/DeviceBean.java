/*
 * Carries one device's id, name, number, brand, model number and part type as a Serializable value
 * whose accessors store and return fields unchanged, with no checks. No serialVersionUID is
 * declared, so the JVM derives one from the class shape and any field change alters it.
 */
package com.norlaro.maintain.repairs.info;

import java.io.Serializable;

public class DeviceBean implements Serializable {
	
	private long id;
	
	private String name;
	
	private String deviceNo;
	
	private String brand;
	
	private String modelNum;
	
	private String partType;
	
	
	public String getBrand(){
		return brand;
	}
	
	public String getDeviceNo(){
		return deviceNo;
	}
	
	public long getId(){
		return id;
	}
	
	public String getModelNum(){
		return modelNum;
	}
	
	public String getName(){
		return name;
	}
	
	public String getPartType(){
		return partType;
	}
	
	public void setBrand(String brand){
		this.brand=brand;
	}
	
	public void setDeviceNo(String deviceNo){
		this.deviceNo=deviceNo;
	}
	
	public void setId(long id){
		this.id=id;
	}
	
	public void setModelNum(String modelNum){
		this.modelNum=modelNum;
	}
	
	public void setName(String name){
		this.name=name;
	}
	
	public void setPartType(String partType){
		this.partType=partType;
	}
}
