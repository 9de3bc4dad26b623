package com.norlaro.maintain.repairs.photo.image;

/**
 * 
 * @Description: 照片数据的基类（相册、照片），带列表视图样式
 */
public class BaseData extends StyleHolder
{
}
