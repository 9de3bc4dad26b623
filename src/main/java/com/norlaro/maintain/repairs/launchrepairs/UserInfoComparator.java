/*
 * Orders users by display name for ChooseCopyProActivity's sectioned list. When two names share
 * the same first letter, they are compared directly, ignoring case. Otherwise their full pinyin
 * forms are compared, ignoring case.
 */
package com.norlaro.maintain.repairs.launchrepairs;

import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.util.PinyinUtil;

import java.util.Comparator;

public class UserInfoComparator implements Comparator {
	final ChooseCopyProActivity activity;

	public UserInfoComparator(ChooseCopyProActivity activity) {
		this.activity = activity;
	}
	
	public int compareUsers(UserInfo lhs, UserInfo rhs) {
		String lhsFirstName = PinyinUtil.getInstance().getFirstLetter(lhs.getShowName());
		String rhsFirstName = PinyinUtil.getInstance().getFirstLetter(rhs.getShowName());

		// Names under the same letter sort by their raw text, not by pinyin.
		if (lhsFirstName.equalsIgnoreCase(rhsFirstName)) {
			return lhs.getShowName().compareToIgnoreCase(rhs.getShowName());
		} else {
			String lhsPinYinName = PinyinUtil.getInstance().toPinyin(lhs.getShowName());
			String rhsPinYinName = PinyinUtil.getInstance().toPinyin(rhs.getShowName());

			return lhsPinYinName.compareToIgnoreCase(rhsPinYinName);
		}
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		// compare casts both arguments, so the list being sorted must contain only UserInfo
		// objects.
		return compareUsers((UserInfo) lhs, (UserInfo) rhs);
	}

}
