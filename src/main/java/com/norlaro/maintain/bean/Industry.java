/*
 * Holds one industry news item; title, img and content are read-only, while addTime, a boxed Long
 * that is null until filled, is the only field with a setter.
 */
package com.norlaro.maintain.bean;

import java.io.Serializable;

/**
 * 行业动态/展会资讯，addTime由服务器给出秒数，解析后换算为毫秒
 */
public class Industry implements Serializable {
	private static final long serialVersionUID = 7021330221558359890L;
	private String title;
	private String img;
	private String content;
	private Long addTime;

	public String getTitle() {
		return title;
	}

	public String getImg() {
		return img;
	}

	public String getContent() {
		return content;
	}

	public Long getAddTime() {
		return addTime;
	}

	public void setAddTime(Long addTime) {
		this.addTime = addTime;
	}
}
