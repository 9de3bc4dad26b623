/*
 * A long press on an underway row passes that OnlineInfo to setTop with 0, where the completed
 * list passes 1. Returning true consumes the press.
 */
package com.norlaro.maintain.activity;

import android.view.View;
import android.widget.AdapterView;

class UnderwayTopLongClickListener implements AdapterView.OnItemLongClickListener {

    final OnlineMyFragment fragment;

    UnderwayTopLongClickListener(OnlineMyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.setTop(fragment.underwayList.get(position), 0);
        return true;
    }
}
