/*
 * Opens the announcement detail screen for a tapped row, looking up the record at that position in
 * the activity's currentnumList.
 */
package com.norlaro.maintain.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class AnnouncementItemClickListener implements AdapterView.OnItemClickListener {
    final AnnouncementActy activity;

    AnnouncementItemClickListener(AnnouncementActy announcementActy) {
        this.activity = announcementActy;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, AnnouncementDetailActy.class);
        // The id goes to the detail screen as a decimal string under the "current" key, not as a
        // long.
        intent.putExtra("current", Long.toString(activity.currentnumList.get(position).getId()));
        activity.startActivity(intent);
    }
}
