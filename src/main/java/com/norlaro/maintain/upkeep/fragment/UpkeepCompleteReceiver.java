/*
 * Reloads the current-task list from page 1 when either of two completion broadcasts arrives.
 */
package com.norlaro.maintain.upkeep.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class UpkeepCompleteReceiver extends BroadcastReceiver {

    final CurrentFragment fragment;

    UpkeepCompleteReceiver(CurrentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("upkeep_exectuor_complete")) {
            fragment.page = 1;
            fragment.list.clear();
            // Requests page 1 and leaves page at 2, so the next load-more asks for page 2.
            fragment.loadmore(fragment.page++, fragment.size);
        } else if (intent.getAction().equals("confirm_complete")) {
            fragment.page = 1;
            fragment.list.clear();
            fragment.loadmore(fragment.page++, fragment.size);
        }
    }
}
