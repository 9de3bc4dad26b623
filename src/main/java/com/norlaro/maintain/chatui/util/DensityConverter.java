/*
 * Converts dp values to whole pixels using the screen density.
 */
package com.norlaro.maintain.chatui.util;

import android.content.Context;

/**
 * dp 与像素的换算
 */
public class DensityConverter {

	/**
	 * dp 转为像素，四舍五入
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the truncating cast rounds: 3dp at density 1.5 is 4.5, which becomes
		// 5.
		return (int) (dpValue * scale + 0.5f);
	}
}
