/*
 * Forwards to ContextUtil, so a null or unparsable text parses to null and patterns use the
 * default locale.
 */
package com.norlaro.maintain.util;

import java.util.Date;

/**
 * 日期格式化（与ContextUtil中的同名方法相同）
 */
public class DateUtil {

	public static String formatDate(long time, String pattern) {
		return ContextUtil.formatDate(time, pattern);
	}

	public static Date parseDate(String text, String pattern) {
		return ContextUtil.parseDate(text, pattern);
	}
}
