/*
 * Orders UserInfo entries for the person picker using PinyinUtil. Users whose first letters match,
 * ignoring case, are compared by display name. Others are compared by the full pinyin of their
 * display names, also ignoring case.
 */
package com.norlaro.maintain.approval.activity;

import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.util.PinyinUtil;

import java.util.Comparator;

public class UserInfoComparator implements Comparator {

    final ChoosePersonActivity activity;

    public UserInfoComparator(ChoosePersonActivity choosePersonActivity) {
        activity = choosePersonActivity;
    }

    public int compareUsers(UserInfo c1, UserInfo c2) {
        String one = PinyinUtil.getInstance().getFirstLetter(c1.getShowName());
        String two = PinyinUtil.getInstance().getFirstLetter(c2.getShowName());
        if (one.equalsIgnoreCase(two)) {
            return c1.getShowName().compareToIgnoreCase(c2.getShowName());
        } else {
            return PinyinUtil.getInstance().toPinyin(c1.getShowName())
                    .compareToIgnoreCase(
                            PinyinUtil.getInstance().toPinyin(c2.getShowName()));
        }
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareUsers((UserInfo) lhs, (UserInfo) rhs);
    }
}
