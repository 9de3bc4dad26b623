/*
 * Contract for objects that carry a list view-type number, settable with chaining.
 */
package com.norlaro.maintain.repairs.photo.image;

/**
 * 
 * @Description: 展示
 */
public interface Styleable
{
	/* 视图样式，即列表中的视图类型 */
	int getStyle();

	Styleable setStyle(int style);
}
