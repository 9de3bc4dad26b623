/*
 * Wraps the SDK_INT checks so callers can branch on the platform level without repeating the
 * version constants.
 */
package com.norlaro.maintain.chatui.util;

import android.os.Build;

/**
 * 列表滚动相关的系统版本判断
 */
public class ScrollUtils {

	/**
	 * 快速滑动（fling）时是否仍加载缩略图：Honeycomb 之后的系统图片解码够快，允许加载
	 */
	public static boolean isFlingLoadingAllowed() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
	}

	/**
	 * 是否 Jelly Bean（4.1）或更高，决定用哪个方法移除布局监听
	 */
	public static boolean isJellyBeanOrLater() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
	}
}
