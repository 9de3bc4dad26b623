/*
 * Orders messages by their send time for the at-mine message list.
 */
package com.norlaro.maintain.chatui;

import com.easemob.chat.EMMessage;

import java.util.Comparator;

class AtMineMsgComparator implements Comparator {
    final AtMineActivity activity;
    AtMineMsgComparator(AtMineActivity activity) {
        this.activity = activity;
    }

    /**
     * Compares the decimal text of the two times. For times with the same number of digits this
     * gives ascending order, so "1500000000000" sorts before "1600000000000".
     */
    public int compareMsgTime(EMMessage obj1, EMMessage obj2){
        return String.valueOf(obj1.getMsgTime()).compareTo(String.valueOf(obj2.getMsgTime()));
    }
    @Override
    public int compare(Object obj1, Object obj2) {

        return compareMsgTime((EMMessage) obj1, (EMMessage) obj2);
    }
}
