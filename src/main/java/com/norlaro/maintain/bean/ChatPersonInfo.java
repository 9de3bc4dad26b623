/*
 * Minimal chat participant holding id, ming, username and avatar, with getShowName choosing which
 * name to show.
 */
package com.norlaro.maintain.bean;

import com.norlaro.maintain.util.TextUtil;

public class ChatPersonInfo  {

	private String id;
	private String ming;
	private String username;
	private String avatar;
	public String getAvatar() {
		return avatar;
	}
	public String getId() {
		return id;
	}
	public String getMing() {
		return ming;
	}
	/**
	 * Returns ming unless TextUtil.isEmpty reports it empty, otherwise username; if username is
	 * then null, StringBuffer appends the four characters "null".
	 */
	public String getShowName() {
		StringBuffer buffer = new StringBuffer();
		if (TextUtil.isEmpty(ming)) {
			buffer.append(username);
		} else {
			buffer.append(ming);
		}
		return buffer.toString();
	}
	public String getUsername() {
		return username;
	}
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setMing(String ming) {
		this.ming = ming;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	
	
	
}
