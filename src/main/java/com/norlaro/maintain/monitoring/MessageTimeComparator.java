/*
 * Orders two chat messages by comparing their millisecond timestamps as strings, character by
 * character, which matches numeric order for timestamps of equal length; the raw compare casts
 * both arguments to EMMessage.
 */
package com.norlaro.maintain.monitoring;

import com.easemob.chat.EMMessage;

import java.util.Comparator;

/**
 * 按消息时间（字符串形式）升序比较消息
 */
class MessageTimeComparator implements Comparator {
    final AlarmRemindActivity activity;

    MessageTimeComparator(AlarmRemindActivity activity) {
        this.activity = activity;
    }

    public int compareByTime(EMMessage o1, EMMessage o2) {
        return String.valueOf(o1.getMsgTime()).compareTo(
                String.valueOf(o2.getMsgTime()));
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareByTime((EMMessage) o1, (EMMessage) o2);
    }
}
