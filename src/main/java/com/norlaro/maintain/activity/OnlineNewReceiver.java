/*
 * On an action_new_online broadcast, switches OnlineActivity's view pager to its first page; other
 * actions are ignored.
 */
package com.norlaro.maintain.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class OnlineNewReceiver extends BroadcastReceiver {

    final OnlineActivity activity;

    OnlineNewReceiver(OnlineActivity acty) {
        activity = acty;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("action_new_online".equals(action)) {
            // The page index 0 is fixed, and no extras are read.
            activity.onlineViewPager.setCurrentItem(0);
        }
    }
}
