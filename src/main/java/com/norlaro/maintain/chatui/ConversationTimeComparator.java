/*
 * Orders pairs of timestamp and conversation newest first. compare casts its raw arguments, so
 * every element sorted with it must be such a Pair.
 */
package com.norlaro.maintain.chatui;

import android.util.Pair;

import com.easemob.chat.EMConversation;

import java.util.Comparator;

@SuppressWarnings("rawtypes")
class ConversationTimeComparator implements Comparator {
    final CreateChatActy activity;

    ConversationTimeComparator(CreateChatActy activity) {
        this.activity = activity;
    }

    // newest first
    public int compareTime(Pair<Long, EMConversation> o1, Pair<Long, EMConversation> o2) {
        // Equal times give 0; otherwise the later pair sorts first, e.g. times 100 and 200 give 1,
        // which places 200 ahead.
        return o1.first == o2.first || o1.first.equals(o2.first) ? 0 : o2.first > o1.first ? 1 : -1;
    }

    @SuppressWarnings("unchecked")
    @Override
    public int compare(Object lhs, Object rhs) {
        return compareTime((Pair<Long, EMConversation>) lhs, (Pair<Long, EMConversation>) rhs);
    }

}
