/*
 * Stores a single view-type number, which is -1 until setStyle is called; setStyle returns the
 * holder itself so calls can be chained.
 */
package com.norlaro.maintain.repairs.photo.image;

import java.io.Serializable;

/**
 * 
 * @Description:样式
 */
public class StyleHolder implements Styleable, Serializable
{

	public StyleHolder()
	{
	}

	private int style = -1;

	public int getStyle()
	{
		return style;
	}

	public Styleable setStyle(int style)
	{
		this.style = style;
		return this;
	}

}
