/*
 * Orders OnlineInfo items by upFlag ascending and, for equal flags, by finishTime descending,
 * comparing both as strings.
 */
package com.norlaro.maintain.activity;

import com.norlaro.maintain.bean.OnlineInfo;

import java.util.Comparator;

class OnlineInfoComparator implements Comparator {

    final OnlineMyFragment fragment;

    OnlineInfoComparator(OnlineMyFragment fragment) {
        this.fragment = fragment;
    }

    public int compareInfos(OnlineInfo arg0, OnlineInfo arg1) {
        // For flags 0 and 1, "0" sorts before "1", so the flag-0 item comes first.
        if (arg0.getUpFlag() == arg1.getUpFlag()) {
            // flag相同时，再按完成时间降序排
            return String.valueOf(arg1.getFinishTime()).compareTo(String.valueOf(arg0.getFinishTime()));
        } else {
            // flag升序排列
            return String.valueOf(arg0.getUpFlag()).compareTo(String.valueOf(arg1.getUpFlag()));
        }
    }

    @Override
    public int compare(Object arg0, Object arg1) {
        // The raw Comparator casts both arguments, so any element that is not an OnlineInfo throws
        // ClassCastException.
        OnlineInfo obj0 = (OnlineInfo) arg0;
        OnlineInfo obj1 = (OnlineInfo) arg1;
        return compareInfos(obj0, obj1);
    }
}
