/*
 * Keeps the online activity's tabs in step with changes broadcast from other screens. A new record
 * refreshes the draft or underway tab according to its status. An edited record that is still a
 * draft is replaced in place; otherwise the draft and underway tabs reload. An edited underway
 * record reloads the underway and completed tabs.
 */
package com.norlaro.maintain.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.norlaro.maintain.bean.OnlineInfo;

class OnlineActivityReceiver extends BroadcastReceiver {
    final MyOnlineActivity activity;

    OnlineActivityReceiver(MyOnlineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // The data extra is read before the action is checked, and the branches that use it assume
        // it is present.
        OnlineInfo info = (OnlineInfo) intent.getSerializableExtra("data");
        if ("action_new_online".equals(intent.getAction())) {
            if (info.getStatus() == 0)
                activity.refreshDraft();
            else
                activity.refreshUnderway();
        }

        if ("action_edit_online".equals(intent.getAction())) {
            // indexOf finds the old entry through OnlineInfo equality, and the same index is used
            // in draftData, which mirrors draftList row for row.
            int position = activity.draftList.indexOf(info);
            if (info.getStatus()==0){
                activity.draftData.remove(position);
                activity.draftList.remove(position);
                // Removing and then inserting at one index keeps the record and its display map
                // aligned and leaves the row in its place.
                activity.draftList.add(position, info);
                activity.draftData.add(position, activity.getMap(info));
                activity.draftAdapter.notifyDataSetChanged();
            }else {
                activity.refreshDraft();
                activity.refreshUnderway();
            }
        }

        if ("action_edit_underway_online".equals(intent.getAction())) {
            activity.refreshUnderway();
            activity.refreshComplete();
        }
    }
}
