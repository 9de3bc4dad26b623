package com.norlaro.maintain.repairs.info;

import java.io.Serializable;

/**
 * @Description: 维修单签到/签退记录（由 assign/add/sign 返回，也随维修单详情的 signs 下发）
 */
public class Sign implements Serializable {

	//签到人
	private String userName;

	//签到时间
	private String time;

	//签到地址
	private String addr;

	//签到类型：0 签到，1 签退
	private int type;

	//纬度
	private double latitude;

	//经度
	private double longitude;

	public String getUserName() {
		return userName;
	}

	public String getTime() {
		return time;
	}

	public String getAddr() {
		return addr;
	}

	public int getType() {
		return type;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}
}
