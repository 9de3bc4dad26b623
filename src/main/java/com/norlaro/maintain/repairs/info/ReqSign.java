package com.norlaro.maintain.repairs.info;

import java.io.Serializable;

/** 
 * @Description: 维修单签到请求信息
 */
public class ReqSign implements Serializable {
	
	//维修单ID
	private long repairId;
	
	//签到类型
	private int type;
	
	//地址
	private String addr;

	/**
	 * @return the repairId
	 */
	public long getRepairId() {
		// repairId and type are primitives, so a request built without setting them carries 0 for
		// both. No serialVersionUID is declared, so the derived one changes with the fields.
		return repairId;
	}

	/**
	 * @param repairId the repairId to set
	 */
	public void setRepairId(long repairId) {
		this.repairId = repairId;
	}

	/**
	 * @return the type
	 */
	public int getType() {
		return type;
	}

	/**
	 * @param type the type to set
	 */
	public void setType(int type) {
		this.type = type;
	}

	/**
	 * @return the addr
	 */
	public String getAddr() {
		return addr;
	}

	/**
	 * @param addr the addr to set
	 */
	public void setAddr(String addr) {
		this.addr = addr;
	}

	@Override
	public String toString() {
		return "ReqSign [repairId=" + repairId + ", type=" + type + ", addr="
				+ addr + "]";
	}
}
