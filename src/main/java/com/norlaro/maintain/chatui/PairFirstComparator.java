/*
 * Orders pairs of a Long time and a conversation by their time, latest first.
 */
package com.norlaro.maintain.chatui;

import android.util.Pair;

import com.easemob.chat.EMConversation;

import java.util.Comparator;

class PairFirstComparator implements Comparator{
    final ConversationActivity activity;
    PairFirstComparator(ConversationActivity activity) {
        this.activity = activity;
    }

    public int compareFirst(Pair<Long, EMConversation> obj1, Pair<Long, EMConversation> obj2){
        // 按时间倒序
        boolean same = obj1.first == null ? obj2.first == null : obj1.first.equals(obj2.first);
        // Returns 1 when obj2's time is larger, so with times 5 and 9 the pair with 9 sorts first.
        // Two null times compare as equal.
        return same ? 0 : (obj2.first > obj1.first ? 1 : -1);
    }
    @Override
    public int compare(Object obj1, Object obj2) {
        return compareFirst((Pair<Long, EMConversation>) obj1, (Pair<Long, EMConversation>) obj2);
    }

}
