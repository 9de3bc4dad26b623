/*
 * Sorts users for the sectioned list by pinyin, comparing raw display names when the two first
 * letters match.
 */
package com.norlaro.maintain.repairs.task;

import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.util.PinyinUtil;

import java.util.Comparator;

public class UserComparator implements Comparator<Object> {
	final SerPersonActy activity;
	public UserComparator(SerPersonActy activity) {this.activity=activity;}

		public int compare(UserInfo s1, UserInfo s2) {
			// Example: two names whose first letters are both Z are compared by name with case
			// ignored, while a name starting with L and one starting with Z are compared by full
			// pinyin.
			if (PinyinUtil.getInstance().getFirstLetter(s1.getShowName()).equalsIgnoreCase(PinyinUtil
					.getInstance().getFirstLetter(s2.getShowName()))) {
				return s1.getShowName().compareToIgnoreCase(s2.getShowName());
			} else {
				return PinyinUtil.getInstance().toPinyin(s1.getShowName()).compareToIgnoreCase(PinyinUtil
						.getInstance().toPinyin(s2.getShowName()));
			}
		}

		@Override
		public int compare(Object lhs, Object rhs) {
			// The casts mean any element that is not a UserInfo throws ClassCastException.
			return compare((UserInfo) lhs, (UserInfo) rhs);
		}

	}
