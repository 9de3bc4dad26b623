/*
 * Builds a thumbnail path by prefixing "th" to the file name in the same directory, so /x/a.jpg
 * gives /x/tha.jpg.
 */
package com.norlaro.maintain.util;

import java.io.File;

/**
 * 图片路径工具
 */
public class ImagePaths {

	/**
	 * 大图对应的缩略图路径：同一目录下文件名加前缀"th"
	 */
	public static String getThumbImagePath(String imagePath) {
		File image = new File(imagePath);
		return new File(image.getParentFile(), "th" + image.getName()).getAbsolutePath();
	}
}
