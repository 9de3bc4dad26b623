/*
 * Immutable feedback category label, fixed at construction.
 */
package com.norlaro.maintain.bean;

/**
 * 意见反馈的问题类别
 */
public class Title {
	private String title;

	public Title(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}
}
