/*
 * Null-tolerant emptiness checks for text and text views, plus lenient number parsing for input
 * fields.
 */
package com.norlaro.maintain.util;

import android.widget.TextView;

/**
 * 字符串判空工具
 */
public class TextUtil {

	/**
	 * null、空串都算空
	 */
	public static boolean isEmpty(CharSequence text) {
		return text == null || text.length() == 0;
	}

	/**
	 * 输入框（TextView/EditText）内容是否为空
	 */
	public static boolean isEmpty(TextView view) {
		// A null view counts as empty, so isNotEmpty returns false for it.
		return view == null || isEmpty(view.getText());
	}

	/**
	 * 输入框（TextView/EditText）是否有内容
	 */
	public static boolean isNotEmpty(TextView view) {
		return !isEmpty(view);
	}

	/**
	 * 数字输入框的内容转成数值；只输入了小数点等无法解析时按 0 计
	 */
	public static double parseOrZero(String text) {
		try {
			return Double.parseDouble(text);
		} catch (NumberFormatException e) {
			// For example, "1.5" gives 1.5 and "abc" gives 0.
			return 0;
		}
	}
}
