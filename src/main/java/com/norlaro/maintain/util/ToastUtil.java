/*
 * Shows short toasts from a string resource or a literal string through
 * MaintainApplication.appContext, so callers need no Activity.
 */
package com.norlaro.maintain.util;

import android.widget.Toast;

import com.norlaro.maintain.MaintainApplication;

/**
 * 通过应用的Context弹出Toast，不依赖当前界面
 */
public class ToastUtil {

	public static void showToast(int resId) {
		Toast.makeText(MaintainApplication.appContext, resId, Toast.LENGTH_SHORT).show();
	}

	public static void showToast(String text) {
		Toast.makeText(MaintainApplication.appContext, text, Toast.LENGTH_SHORT).show();
	}
}
