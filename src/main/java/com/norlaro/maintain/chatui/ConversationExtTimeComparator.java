/*
 * Sorts conversations newest first, using the time stored as text in each conversation's ext
 * field.
 */
package com.norlaro.maintain.chatui;

import com.easemob.chat.EMConversation;

import java.util.Comparator;

class ConversationExtTimeComparator implements Comparator {
    final ConversationActivity activity;
    ConversationExtTimeComparator(ConversationActivity activity) {
        this.activity = activity;
    }

    public int compareExtTime(EMConversation obj1, EMConversation obj2) {
        int result = 0;
        try {
            // Reading obj2 into time1 and obj1 into time2 reverses the order. With ext fields 100
            // and 200, comparing the 100 conversation to the 200 one returns 1, so the later one
            // comes first.
            long time1 = Long.parseLong(obj2.getExtField());
            long time2 = Long.parseLong(obj1.getExtField());
            result = time1 == time2 ? 0 : (time1 > time2 ? 1 : -1);
        } catch (Exception e) {
            // A missing or non-numeric ext field makes the pair compare as equal instead of
            // breaking the sort.
            result = 0;
        }
        return result;
    }

    @Override
    public int compare(Object obj1, Object obj2) {
        return compareExtTime((EMConversation) obj1, (EMConversation) obj2);
    }
}
