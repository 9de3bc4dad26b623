/*
 * Read-only record of a user's company; with no setters its fields can only be filled
 * reflectively, and id has no getter at all.
 */
package com.norlaro.maintain.bean;

import java.io.Serializable;

/**
 * 用户所属企业（服务器JSON字段名）
 */
public class Company implements Serializable {
	private static final long serialVersionUID = 4012265375468133602L;
	private String id;
	private String name;
	private String province;
	private String city;
	private String address;

	public String getName() {
		return name;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getAddress() {
		return address;
	}
}
