/*
 * Receives broadcasts for the announcement screen and, only when the action is
 * "action_updata_announcement", asks the held AnnouncementActy to refresh its current list; every
 * other action is ignored.
 */
package com.norlaro.maintain.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class AnnouncementRefreshReceiver extends BroadcastReceiver{
    final AnnouncementActy announcementActivity;
    AnnouncementRefreshReceiver(AnnouncementActy announcementActivity){
        this.announcementActivity = announcementActivity;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        if ("action_updata_announcement".equals(intent.getAction())) {
             announcementActivity.refreshcurList();
        }
    }
}
