/*
 * Sorts pairs of a Long time and a conversation, newest first.
 */
package com.norlaro.maintain.activity;

import android.util.Pair;

import com.easemob.chat.EMConversation;

import java.util.Comparator;

class PairTimeComparator implements Comparator {

  PairTimeComparator(OnlineTaskGroupActy activity) {
    this.activity = activity;
  }

  public int comparePairTime(Pair<Long, EMConversation> itme1, Pair<Long, EMConversation> item2) {
    int ret = 0;
    // 按数值比较时间，而不是比较对象引用
    if (itme1.first == null ? item2.first == null : itme1.first.equals(item2.first)) {
      ret = 0;
    } else {
      // For times 100 and 200, the result is 1, so the pair with the larger time sorts first.
      ret = item2.first > itme1.first ? 1 : -1;
    }
    return ret;
  }

  public int compare(Object lhs, Object rhs) {
    return comparePairTime((Pair<Long, EMConversation>) lhs, (Pair<Long, EMConversation>) rhs);
  }

  final OnlineTaskGroupActy activity;
}
