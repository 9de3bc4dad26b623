/*
 * Sorts EMMessage objects by send time for the activity. It compares the getMsgTime values as
 * decimal strings, which matches numeric order when both values have the same number of digits.
 */
package com.norlaro.maintain.chatui;

import com.easemob.chat.EMMessage;

import java.util.Comparator;

/**
 * 消息时间列表排序
 *
 */
class MessageTimeComparator2 implements Comparator {

    final WorkNoticeActy activity;

    MessageTimeComparator2(WorkNoticeActy workNoticeActy) {
        activity = workNoticeActy;
    }

    public int compareByTime(EMMessage lhs, EMMessage rhs) {
        return String.valueOf(lhs.getMsgTime()).compareTo(String.valueOf(rhs.getMsgTime()));
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareByTime((EMMessage) lhs, (EMMessage) rhs);
    }
}
