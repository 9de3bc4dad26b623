/*
 * Read-only contact unit with a boxed id that may be null, name, number, location, phone, fax and
 * business types; with no setters it can only be filled reflectively. biztype is returned unsplit,
 * so callers split it themselves, e.g. "1,3" into "1" and "3".
 */
package com.norlaro.maintain.bean;

import java.io.Serializable;

/**
 * 联系单位，来自 contact/contact/getContactComInfoByCondition。biztype 是逗号分隔的业务类型编码。
 */
public class UnitInfo implements Serializable {
	private static final long serialVersionUID = -6126784352317489503L;

	private Long id;
	private String name;
	private String company_no;
	private String province;
	private String city;
	private String address;
	private String phone;
	private String fax;
	private String biztype;

	public Long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getCompany_no() {
		return company_no;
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

	public String getPhone() {
		return phone;
	}

	public String getFax() {
		return fax;
	}

	public String getBiztype() {
		return biztype;
	}
}
