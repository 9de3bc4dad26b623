/*
 * Read-only contact person with name, title, mobile, email and the UnitInfo they belong to;
 * lacking setters, it can only be filled reflectively, and equality is object identity.
 */
package com.norlaro.maintain.bean;

import java.io.Serializable;

/**
 * 联系人，来自 contact/contact/getContactPerInfoByCondition。companyInfo 是其所属单位。
 */
public class LinkManInfo implements Serializable {
	private static final long serialVersionUID = 5093521437735613874L;

	private String name;
	private String title;
	private String mobile;
	private String email;
	private UnitInfo companyInfo;

	public String getName() {
		return name;
	}

	public String getTitle() {
		return title;
	}

	public String getMobile() {
		return mobile;
	}

	public String getEmail() {
		return email;
	}

	public UnitInfo getCompanyInfo() {
		return companyInfo;
	}
}
