/*
 * Reads and writes boolean flags in the one private preferences file named by PREFS_NAME, so a
 * flag stored by saveBoolean is what getBoolean returns for the same key.
 */
package com.norlaro.maintain.chatui.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 聊天界面的小开关，存在 SharedPreferences 里（如：某条文件消息已上传到服务器）
 */
public class ConfigStore {

	private static final String PREFS_NAME = "chat_config";

	public static void saveBoolean(Context context, String key, boolean value) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// apply() writes to disk in the background, but the new value is visible to getBoolean at
		// once.
		prefs.edit().putBoolean(key, value).apply();
	}

	public static boolean getBoolean(Context context, String key, boolean defValue) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		return prefs.getBoolean(key, defValue);
	}
}
