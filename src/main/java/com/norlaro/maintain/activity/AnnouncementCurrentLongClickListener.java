/*
 * Long-press handler for the current announcement list; it passes the pressed entry to the
 * activity's setTop with 0.
 */
package com.norlaro.maintain.activity;

import android.view.View;
import android.widget.AdapterView;

import com.norlaro.maintain.bean.Announment;

class AnnouncementCurrentLongClickListener implements AdapterView.OnItemLongClickListener {

    final AnnouncementActy activity;

    AnnouncementCurrentLongClickListener(AnnouncementActy activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes currentnumList directly, so that list must match the adapter's
        // order.
        activity.setTop(activity.currentnumList.get(position), 0);
        return true;
    }
}
