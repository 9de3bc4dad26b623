/*
 * Orders comments newest first: the second item's create time is compared with the first's,
 * reversing the natural order.
 */
package com.norlaro.maintain.activity;

import com.norlaro.maintain.bean.CommentItem;

import java.util.Comparator;

class CommentTimeComparator implements Comparator {


    final CommentActy acty;

    CommentTimeComparator(CommentActy acty) {
        this.acty = acty;
    }

    public int compare(Object obj1, Object obj2) {
        return compareCreateTime((CommentItem) obj1, (CommentItem) obj2);
    }

    public int compareCreateTime(CommentItem head, CommentItem last) {
        // Equal create times return 0, so Collections.sort, being stable, keeps those comments in
        // their existing relative order.
        return last.getCreate_time().compareTo(head.getCreate_time());
    }
}
