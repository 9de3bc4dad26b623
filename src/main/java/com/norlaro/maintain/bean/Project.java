/*
 * Holds the descriptive data of one project as a mutable bean whose accessors store and return
 * values without checks or conversion. That data covers location, classification, company,
 * operating and pricing details, and four parallel groups of floor, sign and upper integers. No
 * equals or hashCode is defined, so two instances match only when they are the same object, even
 * if their ids are equal.
 */
package com.norlaro.maintain.bean;

import java.io.Serializable;

public class Project implements Serializable {
	private static final long serialVersionUID = 6758371047405227561L;
	/**
	 * A primitive long, so an instance whose id was never set reads 0 rather than null, unlike the
	 * Long projId that OnlineInfo keeps.
	 */
	private long id;
	/**
	 * Held as a long, not a boolean, and the setter accepts any value.
	 */
	private long isOpen;
	private String name;
	private String province;
	private String city;
	private String address;
	private String distriction;
	private String type;
	/**
	 * Only the company id is stored here; no company object is linked.
	 */
	private long companyId;
	/**
	 * The superhigh, high, mid and low groups each use the same floor, sign and upper suffixes.
	 * Nothing here ties the groups together or checks any order between them, and every unset
	 * value reads 0.
	 */
	private int superhigh_floor;
	private int superhigh_sign;
	private int superhigh_upper;
	private int high_floor;
	private int high_sign;
	private int high_upper;
	private int mid_floor;
	private int mid_sign;
	private int mid_upper;
	private int low_floor;
	private int low_sign;
	private int low_upper;
	private String wb_mode;
	private String save_mode;
	private String company_type;
	private String owner_company;
	private String operation_mode;
	/**
	 * An int, while operation_mode beside it is a String; the two are set independently and
	 * default to 0 and null.
	 */
	private int operation_pattern;
	private String operation_date;
	private String hotwater_type;
	private double me_price;
	/**
	 * me_price, area and price are binary doubles, so decimal amounts such as 0.1 are held only
	 * approximately and sums can show rounding; for example, 0.1 + 0.2 gives 0.30000000000000004.
	 */
	private double area;
	private String aircond_type;
	private double price;
	/**
	 * A string number kept apart from the numeric id; the two are set separately.
	 */
	private String projectNo;

	public String getAddress() {
		return address;
	}

	/**
	 * Accessor names keep the underscores of their fields, so the bean property here is
	 * aircond_type. Renaming a field without its getter and setter breaks that pairing.
	 */
	public String getAircond_type() {
		return aircond_type;
	}

	public double getArea() {
		return area;
	}

	public String getCity() {
		return city;
	}

	public long getCompanyId() {
		return companyId;
	}

	public String getCompany_type() {
		return company_type;
	}

	public String getDistriction() {
		return distriction;
	}

	public int getHigh_floor() {
		return high_floor;
	}

	public int getHigh_sign() {
		return high_sign;
	}

	public int getHigh_upper() {
		return high_upper;
	}

	public String getHotwater_type() {
		return hotwater_type;
	}

	public long getId() {
		return id;
	}

	public long getIsOpen() {
		return isOpen;
	}

	public int getLow_floor() {
		return low_floor;
	}

	public int getLow_sign() {
		return low_sign;
	}

	public int getLow_upper() {
		return low_upper;
	}

	public double getMe_price() {
		return me_price;
	}

	public int getMid_floor() {
		return mid_floor;
	}

	public int getMid_sign() {
		return mid_sign;
	}

	public int getMid_upper() {
		return mid_upper;
	}

	public String getName() {
		return name;
	}

	public String getOperation_date() {
		return operation_date;
	}

	public String getOperation_mode() {
		return operation_mode;
	}

	public int getOperation_pattern() {
		return operation_pattern;
	}

	public String getOwner_company() {
		return owner_company;
	}

	public double getPrice() {
		return price;
	}

	public String getProjectNo() {
		return projectNo;
	}

	public String getProvince() {
		return province;
	}

	public String getSave_mode() {
		return save_mode;
	}

	public int getSuperhigh_floor() {
		return superhigh_floor;
	}

	public int getSuperhigh_sign() {
		return superhigh_sign;
	}

	public int getSuperhigh_upper() {
		return superhigh_upper;
	}

	public String getType() {
		return type;
	}

	public String getWb_mode() {
		return wb_mode;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setAircond_type(String aircond_type) {
		this.aircond_type = aircond_type;
	}

	public void setArea(double area) {
		this.area = area;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setCompanyId(long companyId) {
		this.companyId = companyId;
	}

	public void setCompany_type(String company_type) {
		this.company_type = company_type;
	}

	public void setDistriction(String distriction) {
		this.distriction = distriction;
	}

	public void setHigh_floor(int high_floor) {
		this.high_floor = high_floor;
	}

	public void setHigh_sign(int high_sign) {
		this.high_sign = high_sign;
	}

	public void setHigh_upper(int high_upper) {
		this.high_upper = high_upper;
	}

	public void setHotwater_type(String hotwater_type) {
		this.hotwater_type = hotwater_type;
	}

	/**
	 * Because id is primitive, the only way to return it to its unset reading is to pass 0.
	 */
	public void setId(long id) {
		this.id = id;
	}

	public void setIsOpen(long isOpen) {
		this.isOpen = isOpen;
	}

	public void setLow_floor(int low_floor) {
		this.low_floor = low_floor;
	}

	public void setLow_sign(int low_sign) {
		this.low_sign = low_sign;
	}

	public void setLow_upper(int low_upper) {
		this.low_upper = low_upper;
	}

	public void setMe_price(double me_price) {
		this.me_price = me_price;
	}

	public void setMid_floor(int mid_floor) {
		this.mid_floor = mid_floor;
	}

	public void setMid_sign(int mid_sign) {
		this.mid_sign = mid_sign;
	}

	public void setMid_upper(int mid_upper) {
		this.mid_upper = mid_upper;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOperation_date(String operation_date) {
		this.operation_date = operation_date;
	}

	public void setOperation_mode(String operation_mode) {
		this.operation_mode = operation_mode;
	}

	public void setOperation_pattern(int operation_pattern) {
		this.operation_pattern = operation_pattern;
	}

	public void setOwner_company(String owner_company) {
		this.owner_company = owner_company;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public void setProjectNo(String projectNo) {
		this.projectNo = projectNo;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public void setSave_mode(String save_mode) {
		this.save_mode = save_mode;
	}

	public void setSuperhigh_floor(int superhigh_floor) {
		this.superhigh_floor = superhigh_floor;
	}

	public void setSuperhigh_sign(int superhigh_sign) {
		this.superhigh_sign = superhigh_sign;
	}

	public void setSuperhigh_upper(int superhigh_upper) {
		this.superhigh_upper = superhigh_upper;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setWb_mode(String wb_mode) {
		this.wb_mode = wb_mode;
	}

}
