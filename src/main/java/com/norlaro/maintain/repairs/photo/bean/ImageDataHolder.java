/*
 * Keeps one shared list of image items in a static field, initially null.
 */
package com.norlaro.maintain.repairs.photo.bean;

import com.norlaro.maintain.repairs.photo.image.ImageItem;

import java.util.List;

public class ImageDataHolder {
	public static List<ImageItem> images = null;
}
