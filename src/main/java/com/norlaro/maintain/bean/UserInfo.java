/*
 * Serializable user record whose display values are derived by fallback: getShowName walks
 * showName, real name, nickname and chat name, getChatName prefers chatName and otherwise uses the
 * display name, and getShowAvatar prefers showAvatar over avatar. Identity rests only on id,
 * through matching equals and hashCode. phone1, type, company, dept and positon are read-only
 * here.
 */
package com.norlaro.maintain.bean;

import java.io.Serializable;

/**
 * 用户信息。字段名即服务器JSON的键名（Gson解析），user/update时整个对象原样发回。
 * 两个UserInfo的id相同即视为同一人（列表的contains/remove/indexOf依赖于此）。
 */
public class UserInfo implements Serializable {
	private static final long serialVersionUID = -6493386093781521548L;

	private String id;
	/** 昵称 */
	private String name;
	/** 姓 */
	private String xing;
	/** 名（真实姓名） */
	private String ming;
	/** 显示名（服务器给出时优先） */
	private String showName;
	/** 聊天显示名 */
	private String chatName;
	/** 头像（相对路径，如"uuid.png"） */
	private String avatar;
	private String showAvatar;
	private String phone1;
	/** 1：普通用户 2：管理员 */
	private int type;
	private Company company;
	private String dept;
	/** 职位（服务器的拼写） */
	private String positon;
	/** "1"男 */
	private String sex;
	private String birthday;
	private String address;
	private String email;
	private String province;
	private String city;
	/** 群成员格子里的"加人"/"减人"按钮标记："1"加 "2"减，普通成员为空 */
	private String issue;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getXing() {
		return xing;
	}

	public void setXing(String xing) {
		this.xing = xing;
	}

	public String getMing() {
		return ming;
	}

	public void setMing(String ming) {
		this.ming = ming;
	}

	/**
	 * 显示名：服务器的showName，没有时依次取真实姓名、昵称、聊天名
	 */
	public String getShowName() {
		// A value counts as present when non-null and non-empty, so whitespace alone is present;
		// e.g. showName "", ming "A", name "B" gives "A".
		if (!isEmpty(showName)) {
			return showName;
		} else if (!isEmpty(ming)) {
			return ming;
		} else if (!isEmpty(name)) {
			return name;
		}
		// Reached when the other three are empty; chatName is returned even if it too is null or
		// empty, so the result can be null.
		return chatName;
	}

	/**
	 * 聊天名：没有时用显示名
	 */
	public String getChatName() {
		if (!isEmpty(chatName)) {
			return chatName;
		}
		// No loop: when chatName is empty, getShowName can only end by returning that same empty
		// chatName.
		return getShowName();
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	/**
	 * 显示用头像：服务器的showAvatar，没有时用avatar
	 */
	public String getShowAvatar() {
		if (!isEmpty(showAvatar)) {
			return showAvatar;
		}
		return avatar;
	}

	public String getPhone1() {
		return phone1;
	}

	public int getType() {
		return type;
	}

	public Company getCompany() {
		return company;
	}

	public String getDept() {
		return dept;
	}

	public String getPositon() {
		return positon;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	/**
	 * 用户名（真实姓名）
	 */
	public String getUserName() {
		// Returns ming, not name, so it is null for a user who has only a nickname.
		return ming;
	}

	public String getIssue() {
		return issue;
	}

	public void setIssue(String issue) {
		this.issue = issue;
	}

	private static boolean isEmpty(String text) {
		return text == null || text.length() == 0;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof UserInfo)) {
			return false;
		}
		UserInfo other = (UserInfo) obj;
		// Two users with null ids are equal and every other field is ignored, so a list's contains
		// or remove matches by id alone.
		return id == null ? other.id == null : id.equals(other.id);
	}

	@Override
	public int hashCode() {
		// Consistent with equals; changing id while an instance sits in a hash set or as a map key
		// makes it unfindable.
		return id == null ? 0 : id.hashCode();
	}
}
