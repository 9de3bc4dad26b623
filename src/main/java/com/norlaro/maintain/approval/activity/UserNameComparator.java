/*
 * Orders users by display name for the sectioned picker. Names that share a first letter are
 * compared directly, ignoring case. Names with different first letters are compared by their full
 * pinyin, ignoring case.
 */
package com.norlaro.maintain.approval.activity;

import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.util.PinyinUtil;

import java.util.Comparator;

public class UserNameComparator implements Comparator {
	final ProcurementApprovalActivity activity;

	public UserNameComparator(ProcurementApprovalActivity activity) {
		this.activity = activity;
	}

	public int compareUsers(UserInfo left, UserInfo right) {
		if (PinyinUtil.getInstance().getFirstLetter(left.getShowName())
				.equalsIgnoreCase(PinyinUtil.getInstance().getFirstLetter(right.getShowName()))) {
			return left.getShowName().compareToIgnoreCase(right.getShowName());
		} else
			return PinyinUtil.getInstance().toPinyin(left.getShowName())
					.compareToIgnoreCase(PinyinUtil.getInstance().toPinyin(right.getShowName()));
	}

	@Override
	public int compare(Object o1, Object o2) {
		// A raw Comparator: passing anything other than UserInfo throws ClassCastException.
		return compareUsers((UserInfo) o1, (UserInfo) o2);
	}

}
