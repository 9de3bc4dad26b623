/*
 * Reacts to schedule-detail and new-schedule broadcasts by refreshing the schedule screen. A
 * carried schedule with status 0 first switches the visible tab to doing.
 */
package com.norlaro.maintain.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.norlaro.maintain.bean.Schedule;

class ScheduleReceiver extends BroadcastReceiver {
    final MyScheduleActivity activity;

    ScheduleReceiver(MyScheduleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("action_action_schedule_details".equals(intent.getAction())
                || "action_new_schedule".equals(intent.getAction())) {
            // Without extras only the refresh runs; with extras, a Schedule under "data" is
            // expected.
            if (intent.getExtras() != null) {

                Schedule info = (Schedule) intent.getSerializableExtra("data");
                if (info.getStatus() == 0) {
                    activity.doingVisibility = true;
                    activity.expiredVisibility = false;
                    activity.doingRefresh.setVisibility(View.VISIBLE);
                    activity.expiredRefresh.setVisibility(View.GONE);
                }
            }
            // refresh runs for both actions, whether or not the tab was switched.
            activity.refresh();
        }
    }
}
