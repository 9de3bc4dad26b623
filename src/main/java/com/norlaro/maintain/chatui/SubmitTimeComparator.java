/*
 * Orders company-message display items by their submit time, smallest first.
 */
package com.norlaro.maintain.chatui;

import com.norlaro.maintain.bean.SystemInformationItem;

import java.util.Comparator;

class SubmitTimeComparator implements Comparator {
    final CompanyMessageActivity activity;
    SubmitTimeComparator(CompanyMessageActivity activity) {
        this.activity = activity;
    }

    public int compareSubmitTime(SystemInformationItem obj1, SystemInformationItem obj2){
        // Uses the natural ascending order of the submit time value, so the item with the smaller
        // value sorts first.
        return obj1.getSubmit_time().compareTo(obj2.getSubmit_time());
    }
    @Override
    public int compare(Object obj1, Object obj2) {
        return compareSubmitTime((SystemInformationItem) obj1, (SystemInformationItem) obj2);
    }
}
