/*
 * Orders chooser users by display name. Names with the same first letter compare directly, and
 * names with different first letters compare by their full pinyin spelling; both comparisons
 * ignore case.
 */
package com.norlaro.maintain.upkeep;

import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.util.PinyinUtil;

import java.util.Comparator;

public class UserNameComparator implements Comparator{
    final UpkeepChooseAt activity;

    public UserNameComparator(UpkeepChooseAt upkeepChooseAt) {
        activity = upkeepChooseAt;
    }

    public int compareUsers(UserInfo first, UserInfo second) {
        if (PinyinUtil.getInstance().getFirstLetter(first.getShowName()).equalsIgnoreCase(PinyinUtil.getInstance().getFirstLetter(second.getShowName()))) {
            return first.getShowName().compareToIgnoreCase(second.getShowName());
        }
        return PinyinUtil.getInstance().toPinyin(first.getShowName()).compareToIgnoreCase(PinyinUtil.getInstance().toPinyin(second.getShowName()));
    }

    @Override
    public int compare(Object o, Object o1){
        // Both arguments are cast, so only lists of UserInfo can be sorted with it.
        return this.compareUsers((UserInfo) o, (UserInfo) o1);
    }
}
