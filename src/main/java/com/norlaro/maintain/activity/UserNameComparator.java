/*
 * Orders UserInfo objects by show name for the mention picker. When the first letters differ,
 * PinyinUtil is used to compare the names by pinyin.
 */
package com.norlaro.maintain.activity;

import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.util.PinyinUtil;

import java.util.Comparator;

/**
 * 选择@的人(排序器)
 */
public class UserNameComparator implements Comparator {

    final ChooseAtActy activity;

    public UserNameComparator(ChooseAtActy acty) {
        activity = acty;
    }

    public int compare(Object obj1, Object obj2) {
        return compareUsers((UserInfo) obj1, (UserInfo) obj2);
    }

    public int compareUsers(UserInfo user1, UserInfo user2) {
        // When first letters match, ignoring case, the raw show names are compared ignoring case:
        // "Anna" and "andy" share A, and "andy" comes first. When the letters differ, the full
        // pinyin strings decide.
        if (PinyinUtil.getInstance().getFirstLetter(user1.getShowName())
                .equalsIgnoreCase(
                        PinyinUtil.getInstance().getFirstLetter(
                                user2.getShowName()))) {
            return user1.getShowName().compareToIgnoreCase(user2.getShowName());
        } else {
            return PinyinUtil.getInstance().toPinyin(user1.getShowName()).compareToIgnoreCase(
                    PinyinUtil.getInstance().toPinyin(user2.getShowName()));
        }
    }
}
