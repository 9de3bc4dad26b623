package com.norlaro.maintain.repairs.photo.image;

/**
 * 
 * @Description: 展示
 */
public interface Styleable
{
}
