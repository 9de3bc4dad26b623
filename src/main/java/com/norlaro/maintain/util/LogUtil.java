/*
 * Writes debug messages under one fixed tag; a null message is logged as "null".
 */
package com.norlaro.maintain.util;

import android.util.Log;

/**
 * 日志工具
 */
public class LogUtil {

	private static final String TAG = "maintain";

	public static void debug(String msg) {
		Log.d(TAG, String.valueOf(msg));
	}
}
