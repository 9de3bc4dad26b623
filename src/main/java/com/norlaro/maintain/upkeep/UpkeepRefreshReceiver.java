/*
 * Reloads the upkeep list from the start when one of five task-change broadcasts arrives, such as
 * upkeep_stop sent by BreakOffCallback.
 */
package com.norlaro.maintain.upkeep;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class UpkeepRefreshReceiver extends BroadcastReceiver {

    final IStartUpkeep upkeep;

    UpkeepRefreshReceiver(IStartUpkeep upkeep) {
        this.upkeep = upkeep;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("upkeep_cancle_publish")
                || intent.getAction().equals("upkeep_exectuor_complete")
                || intent.getAction().equals("upkeep_stop")
                || intent.getAction().equals("new_upkeep")
                || intent.getAction().equals("upkeep_repeat")) {
            // Page is reset and the list cleared before loading, so the call loads page 1 and
            // leaves page at 2. The new rows replace the old ones instead of being appended after
            // them.
            upkeep.page = 1;
            upkeep.list.clear();
            upkeep.loadMore(upkeep.page++, upkeep.size);
        }
    }
}
