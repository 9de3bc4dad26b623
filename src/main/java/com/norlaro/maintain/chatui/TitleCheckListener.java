/*
 * Adds or removes a feedback title when its checkbox changes. The row position is fixed when
 * getView creates the listener, and the title is read from the activity's list at that position,
 * so the list must still hold that entry.
 */
package com.norlaro.maintain.chatui;

import android.widget.CompoundButton;

import com.norlaro.maintain.bean.Title;

class TitleCheckListener implements CompoundButton.OnCheckedChangeListener {
    private final int position;
    final FeedBackTitleAdapter adapter;

    TitleCheckListener(FeedBackTitleAdapter adapter, int i) {
        this.adapter = adapter;
        this.position = i;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (isChecked) {
            this.adapter.addTitle(this.adapter.activity.list.get(this.position));
        } else {
            this.adapter.removeTitle(this.adapter.activity.list.get(this.position));
        }
    }
}
