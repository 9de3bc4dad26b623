/*
 * Orders UserInfo entries by show name. Two names with the same pinyin first letter, case ignored,
 * compare by the names themselves. Otherwise their full pinyin strings decide, case ignored. The
 * raw Comparator casts both arguments, so anything but a UserInfo throws ClassCastException.
 */
package com.norlaro.maintain.activity;

import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.util.PinyinUtil;

import java.util.Comparator;

public class UserNameComparator2 implements Comparator {
    final ContactsActivity activity;

    public UserNameComparator2(ContactsActivity activity2) {
        this.activity = activity2;
    }

    /**
     * Each call converts names through PinyinUtil, so sorting n users repeats that work O(n log n)
     * times.
     */
    public int compareUsers(UserInfo user1, UserInfo user2) {
        if (PinyinUtil.getInstance().getFirstLetter(user1.getShowName())
                .equalsIgnoreCase(
                        PinyinUtil.getInstance().getFirstLetter(
                                user2.getShowName())))
            return user1.getShowName().compareToIgnoreCase(user2.getShowName());

        else
            return PinyinUtil.getInstance().toPinyin(user1.getShowName())
                    .compareToIgnoreCase(
                            PinyinUtil.getInstance().toPinyin(
                                    user2.getShowName()));

    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareUsers((UserInfo) lhs, (UserInfo) rhs);
    }

}
