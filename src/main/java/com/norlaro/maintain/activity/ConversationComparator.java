/*
 * Orders pairs of a long key and a conversation so that larger keys sort first.
 */
package com.norlaro.maintain.activity;

import android.util.Pair;

import com.easemob.chat.EMConversation;

import java.util.Comparator;

/**
 * Sorts conversations by time, newest first.
 */
class ConversationComparator implements Comparator {
    final MessageFragment fragment;

    ConversationComparator(MessageFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Keys 50 and 20 give -1, which puts 50 ahead. Equal keys give 0, and the check uses > rather
     * than subtracting the longs.
     */
    public int compareConversations(Pair<Long, EMConversation> conversation1, Pair<Long, EMConversation> conversation2) {
        if (conversation1.first.longValue() == conversation2.first.longValue())
            return 0;
        else
            return (conversation2.first > conversation1.first) ? 1 : -1;

    }

    @Override
    public int compare(Object object1, Object object2) {
        // The casts are unchecked, so an element that is not such a Pair throws
        // ClassCastException.
        return compareConversations((Pair<Long, EMConversation>) object1,
                (Pair<Long, EMConversation>) object2);
    }
}
