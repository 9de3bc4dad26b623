/*
 * Orders comment items newest first by comparing their create_time values in reverse.
 */
package com.norlaro.maintain.upkeep;

import com.norlaro.maintain.bean.CommentItem;

import java.util.Comparator;

class CommentDateComparator implements Comparator {
    final UpkeepComment activity;

    CommentDateComparator(UpkeepComment activity) {
        this.activity = activity;
    }

    public int compareByCreateDate(CommentItem o1, CommentItem o2) {
        // Comparing o2 against o1 gives descending order. For example, an item created later sorts
        // before one created earlier.
        return o2.getCreate_time().compareTo(o1.getCreate_time());
    }

    @Override
    public int compare(Object object, Object object2) {
        return compareByCreateDate((CommentItem) object, (CommentItem) object2);
    }
}
