/*
 * Orders users for the executor list. Users whose names share a first letter are compared by
 * display name, ignoring case; the others are compared by their pinyin forms, ignoring case.
 * compare casts both arguments to UserInfo, so any other type throws ClassCastException.
 */
package com.norlaro.maintain.upkeep;

import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.util.PinyinUtil;

import java.util.Comparator;

public class UserInfoComparator implements Comparator {

    final ExecutorActy activity;

    public UserInfoComparator(ExecutorActy activity) {
        this.activity = activity;
    }

    public int compareByName(UserInfo o1, UserInfo o2) {
        // Both first letters come from PinyinUtil, so names that share a letter stay in one block
        // and SectionBuildTask gets one header per letter.
        if (PinyinUtil.getInstance().getFirstLetter(o1.getShowName())
                .equalsIgnoreCase(
                        PinyinUtil.getInstance().getFirstLetter(o2.getShowName())))
            return o1.getShowName().compareToIgnoreCase(o2.getShowName());
        else
            return PinyinUtil.getInstance().toPinyin(o1.getShowName())
                    .compareToIgnoreCase(PinyinUtil.getInstance().toPinyin(o2.getShowName()));
    }

    @Override
    public int compare(Object obj1, Object obj2) {
        UserInfo o1 = (UserInfo) obj1;
        UserInfo o2 = (UserInfo) obj2;
        return compareByName(o1, o2);
    }
}
