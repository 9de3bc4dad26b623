/*
 * Orders UserInfo objects by show name for the grouped user list. Users whose pinyin first letters
 * match, ignoring case, are compared by show name; all others are compared by their full pinyin.
 * Both comparisons ignore case.
 */
package com.norlaro.maintain.repairs.launchrepairs;

import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.util.PinyinUtil;

import java.util.Comparator;

public class UserNameComparator implements Comparator {
    final RepairsPrcLeaderActivity activity;

    public UserNameComparator(RepairsPrcLeaderActivity activity) {
        this.activity = activity;
    }

    public int compareUsers(UserInfo o1, UserInfo o2) {
        if (PinyinUtil.getInstance().getFirstLetter(o1.getShowName())
                .equalsIgnoreCase(PinyinUtil.getInstance().getFirstLetter(o2.getShowName())))
            return o1.getShowName().compareToIgnoreCase(o2.getShowName());
        else
            return PinyinUtil.getInstance().toPinyin(o1.getShowName())
                    .compareToIgnoreCase(PinyinUtil.getInstance().toPinyin(o2.getShowName()));
    }

    @Override
    public int compare(Object o1, Object o2) {
        // The raw Comparator casts both arguments, so a list holding anything but UserInfo throws
        // ClassCastException.
        return compareUsers((UserInfo) o1, (UserInfo) o2);
    }

}
