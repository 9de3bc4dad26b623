/*
 * Handles a long press on the history announcement list by passing the matching historyList entry
 * to the activity's setTop with 1.
 */
package com.norlaro.maintain.activity;

import android.view.View;
import android.widget.AdapterView;

import com.norlaro.maintain.bean.Announment;

class AnnouncementHistoryLongClickListener implements AdapterView.OnItemLongClickListener {

    final AnnouncementActy activity;

    AnnouncementHistoryLongClickListener(AnnouncementActy activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        activity.setTop(activity.historyList.get(position), 1);
        // Returning true consumes the long press.
        return true;
    }
}
