/*
 * Sorts chat conversations newest first by the millisecond time that is stored as text in each
 * conversation's ext field.
 */
package com.norlaro.maintain.activity;

import com.easemob.chat.EMConversation;

import java.util.Comparator;

class ConversationExtTimeComparator implements Comparator {

    ConversationExtTimeComparator(OnlineTaskGroupActy activity) {
        this.activity = activity;
    }

    public int compareByExtField(EMConversation item1, EMConversation item2) {
        int ret = 0;
        try {
            // item2 is read into time1, which reverses the order: if item1 is 100 and item2 is
            // 200, the result is 1, so item1 sorts after item2. A missing or non-numeric field
            // makes the pair compare equal.
            long time1 = Long.parseLong(item2.getExtField());
            long time2 = Long.parseLong(item1.getExtField());
            if (time1 != time2) {
                ret = time1 > time2 ? 1 : -1;
            } else {
                ret = 0;
            }
        } catch (Exception e) {
            ret = 0;
        }
        return ret;
    }

    public int compare(Object lhs, Object rhs) {
        return compareByExtField((EMConversation) lhs, (EMConversation) rhs);
    }

    final OnlineTaskGroupActy activity;
}
