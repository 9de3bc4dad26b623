/*
 * Kinds of approval request, each with a numeric code and a description, plus two static lookups
 * that return null when nothing matches.
 */
package com.norlaro.maintain.approval.bean;

public enum DeclareTypeEnum {
	LEAVE(0, "请假"), TRIP(1, "出差"), REIMBURSE(2, "报销"),ATTACHMENT(3, "备件领用"),
	PURCHASE(4, "采购"), COMMON(5, "通用");

	/**
	 * Matches ordinal(), not the code field; as declared they coincide, so 2 gives REIMBURSE and
	 * anything outside 0 to 5 gives null.
	 */
	public static DeclareTypeEnum get(int ord){
		DeclareTypeEnum ret = null;
		for (DeclareTypeEnum d : DeclareTypeEnum.values()) {
			if (d.ordinal() == ord) {
				ret = d;
				break;
			}
		}
		return ret;
	}

	/**
	 * Matches the constant name exactly and case-sensitively, e.g. "TRIP"; an unknown or null name
	 * gives null.
	 */
	public static DeclareTypeEnum get(String name) {
		DeclareTypeEnum ret = null;
		for (DeclareTypeEnum d:DeclareTypeEnum.values()) {
			if (d.toString().equals(name)) {
				ret = d;
				break;
			}
		}
		return ret;
	}

	private int code;
	private String description;
	private DeclareTypeEnum(int code, String description) {
		this.code = code;
		this.description = description;
	}
	public int getCode() {
		return code;
	}
	public String getDescription() {
		return description;
	}

	public void setCode(int code) {
		this.code = code;
	}
	public void setDescription(String description) {
		this.description = description;
	}
}
