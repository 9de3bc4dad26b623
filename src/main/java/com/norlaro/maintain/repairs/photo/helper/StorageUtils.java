/*
 * Returns the absolute path of the system data directory, or null if reading it throws.
 */
package com.norlaro.maintain.repairs.photo.helper;

import android.os.Environment;

/**
 * 存储工具类
 *
 */
public class StorageUtils {

	/**
	 * 获取手机的存储目录
	 */
	public static String getDataDirectory() {
		String filepath=null;
		try {
			filepath = Environment.getDataDirectory().getAbsolutePath();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return filepath;
	}
}
