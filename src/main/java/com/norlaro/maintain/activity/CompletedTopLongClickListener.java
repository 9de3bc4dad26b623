/*
 * A long press on a completed row passes that OnlineInfo to setTop with 1, where the underway list
 * passes 0. Returning true consumes the press, so no item click follows.
 */
package com.norlaro.maintain.activity;

import android.view.View;
import android.widget.AdapterView;

class CompletedTopLongClickListener implements AdapterView.OnItemLongClickListener {

    final OnlineMyFragment fragment;

    CompletedTopLongClickListener(OnlineMyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.setTop(fragment.completedList.get(position), 1);
        return true;
    }
}
