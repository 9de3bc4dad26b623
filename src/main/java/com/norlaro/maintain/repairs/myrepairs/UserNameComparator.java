/*
 * Orders UserInfo objects by display name for the sectioned leader list. Names with the same
 * pinyin first letter compare by the raw display name, ignoring case. Other names compare by their
 * full pinyin strings, ignoring case.
 */
package com.norlaro.maintain.repairs.myrepairs;

import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.util.PinyinUtil;

import java.util.Comparator;

public class UserNameComparator implements Comparator {

    final LeaderChangeActivity activity;

    public UserNameComparator(LeaderChangeActivity activity) {
        this.activity = activity;
    }


    public int compareNames(UserInfo name1, UserInfo name2) {
        if (PinyinUtil.getInstance().getFirstLetter(name1.getShowName()).equalsIgnoreCase(
                PinyinUtil.getInstance().getFirstLetter(name2.getShowName())))
            return name1.getShowName().compareToIgnoreCase(name2.getShowName());
        else
            return PinyinUtil.getInstance().toPinyin(name1.getShowName()).compareToIgnoreCase(
                    PinyinUtil.getInstance().toPinyin(name2.getShowName()));
    }


    @Override
    public int compare(Object o1, Object o2) {
        // This is a raw Comparator: each argument is cast to UserInfo, so any other element type
        // throws ClassCastException.
        return compareNames((UserInfo) o1, (UserInfo) o2);
    }
}
