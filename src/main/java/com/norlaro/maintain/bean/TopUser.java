/*
 * Mutable record of one pinned conversation: a long time, an int type code and the conversation
 * name, each 0 or null until set; equality is object identity.
 */
package com.norlaro.maintain.bean;

import java.io.Serializable;

/**
 * 置顶的会话，保存在表top_user(time,is_group,username)中
 */
public class TopUser implements Serializable {
	private static final long serialVersionUID = 8463136640100383793L;
	private long time;
	private int type;
	private String userName;

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
