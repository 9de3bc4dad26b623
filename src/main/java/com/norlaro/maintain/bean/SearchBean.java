/*
 * Holds one search result entry for a user or a group chat as a mutable bean with plain accessors
 * and no checks.
 */
package com.norlaro.maintain.bean;

import java.io.Serializable;

public class SearchBean implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * A static helper that only returns the fixed serialVersionUID of 1.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	private String avater;
	private String chatName;
	private String description;
	private boolean isGroup;
	private String userName;

	public String getAvater() {
		return avater;
	}

	public String getChatName() {
		return chatName;
	}

	public String getDescription() {
		return description;
	}

	public String getUserName() {
		return userName;
	}

	/**
	 * The boolean accessors are isGroup and setGroup, so under bean naming rules the property is
	 * group, not isGroup.
	 */
	public boolean isGroup() {
		return isGroup;
	}

	public void setAvater(String avater) {
		this.avater = avater;
	}

	public void setChatName(String chatName) {
		this.chatName = chatName;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setGroup(boolean isGroup) {
		this.isGroup = isGroup;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

}
