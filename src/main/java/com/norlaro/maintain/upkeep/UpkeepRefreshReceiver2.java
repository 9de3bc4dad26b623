/*
 * Reloads the repeat task list when one of four broadcast actions arrives: task completed,
 * publication cancelled, task stopped or edit saved. It clears the list and then calls initData.
 */
package com.norlaro.maintain.upkeep;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class UpkeepRefreshReceiver2 extends BroadcastReceiver {

    final IStartUpRepeat activity;

    UpkeepRefreshReceiver2(IStartUpRepeat activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("upkeep_exectuor_complete".equals(intent.getAction())
                || "upkeep_cancle_publish".equals(intent.getAction())//取消任务
                || "upkeep_stop".equals(intent.getAction())//停止任务
                || "upkeep_edit_save".equals(intent.getAction())) {
            // Clearing comes first because TaskListCallback only appends, so skipping it would
            // show every task twice.
            activity.list.clear();
            activity.initData();
        }
    }

}
