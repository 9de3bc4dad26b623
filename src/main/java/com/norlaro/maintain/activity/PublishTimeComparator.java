/*
 * Orders online records first by their upload flag, then by publish time with the newest first.
 */
package com.norlaro.maintain.activity;

import com.norlaro.maintain.bean.OnlineInfo;

import java.util.Comparator;

class PublishTimeComparator implements Comparator {
    final MyOnlineActivity activity;

    PublishTimeComparator(MyOnlineActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareByPublishTime((OnlineInfo) lhs, (OnlineInfo) rhs);
    }

    public int compareByPublishTime(OnlineInfo lhs, OnlineInfo rhs) {
        if (lhs.getUpFlag() != rhs.getUpFlag()) {
            // When the flags differ, they alone decide the order, compared by their text form in
            // ascending order.
            return String.valueOf(lhs.getUpFlag()).compareTo(String.valueOf(rhs.getUpFlag()));
        }
        // The operands are swapped so that later publish times sort ahead of earlier ones.
        return rhs.getPublishTime().compareTo(lhs.getPublishTime());
    }
}
