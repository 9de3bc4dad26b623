/*
 * Confirm callback for the announcement screen: it moves the activity's shared page counter on by
 * one and asks the activity to load that page.
 */
package com.norlaro.maintain.activity;

import com.norlaro.maintain.widget.ConfirmCallback;

class AnnouncementLoadMoreListener implements ConfirmCallback {

    final AnnouncementActy activity;

    AnnouncementLoadMoreListener(AnnouncementActy activity) {
        this.activity = activity;
    }

    // Requests the next page of announcements.
    @Override
    public void onConfirm() {
        // The pre-increment writes the new page number back into the activity field before the
        // request is made.
        activity.requestNote(++activity.cureentPage, activity.currentannouncementRefresh);
    }
}
