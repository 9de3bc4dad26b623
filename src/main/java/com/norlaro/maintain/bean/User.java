/*
 * Mutable chat contact with account name, nickname, avatar and a header string; equals is not
 * overridden, so two instances with the same username are distinct in sets and lists.
 */
package com.norlaro.maintain.bean;

import java.io.Serializable;

/**
 * 聊天联系人（环信用户），保存在表uers中
 */
public class User implements Serializable {
	private static final long serialVersionUID = 7272220370611575779L;
	private String username;
	private String nick;
	private String avatar;
	private String header;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getHeader() {
		return header;
	}

	public void setHeader(String header) {
		this.header = header;
	}
}
