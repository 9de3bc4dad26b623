/*
 * Orders users for the sectioned list. Users whose first letters match, ignoring case, are
 * compared by display name ignoring case; all others are compared by their full pinyin ignoring
 * case.
 */
package com.norlaro.maintain.upkeep;

import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.util.PinyinUtil;

import java.util.Comparator;

public class UserNameComparator2
implements Comparator {
    final UpkeepDuplicate duplicate;

    public UserNameComparator2(UpkeepDuplicate upkeepDuplicate) {
        this.duplicate = upkeepDuplicate;
    }

    public int compareUsers(UserInfo userInfo, UserInfo userInfo2) {
        if (PinyinUtil.getInstance().getFirstLetter(userInfo.getShowName()).equalsIgnoreCase(PinyinUtil.getInstance().getFirstLetter(userInfo2.getShowName()))) {
            // If "adam" and "Alice" share a first letter, for example, compareToIgnoreCase puts
            // "adam" first, because 'd' comes before 'l'.
            return userInfo.getShowName().compareToIgnoreCase(userInfo2.getShowName());
        }
        return PinyinUtil.getInstance().toPinyin(userInfo.getShowName()).compareToIgnoreCase(PinyinUtil.getInstance().toPinyin(userInfo2.getShowName()));
    }

    @Override
    public int compare(Object object, Object object2) {
        return this.compareUsers((UserInfo)object, (UserInfo)object2);
    }
}
