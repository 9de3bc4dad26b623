/*
 * Turns broadcasts into reloads of NowAlarmFragment. updata_adapter_now with type 0 replaces the
 * filters and resets paging; refresh_now_alarm reloads using the filters and paging already in
 * place.
 */
package com.norlaro.maintain.monitoring.AlarmManagement.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.norlaro.maintain.util.TextUtil;

class NowAlarmReceiver extends BroadcastReceiver {
    final NowAlarmFragment fragment;

    NowAlarmReceiver(NowAlarmFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        if("updata_adapter_now".equals(intent.getAction()) && intent.getIntExtra("type",0)==0){
            // Clearing first drops any previous groupId, so a broadcast without a device id
            // filters by project and level only, though finalDeviceID keeps its old value.
            fragment.params.clear();
            fragment.projectId = intent.getStringExtra("projectId");
            fragment.params.put("projectId", fragment.projectId);
            fragment.level = intent.getStringExtra("level");
            fragment.params.put("level",fragment.level);
            if (!TextUtil.isEmpty(intent.getStringExtra("finalDeviceID"))){
                fragment.finalDeviceID = intent.getStringExtra("finalDeviceID");
                fragment.params.put("groupId",fragment.finalDeviceID);
            }

            fragment.alarmList.clear();
            fragment.page = 1;
            fragment.size = 10;
            fragment.flag = false;
            fragment.refushAdapter(fragment.page, fragment.size);
        }
        if ("refresh_now_alarm".equals(intent.getAction())){
            // params, page and size are kept, so the same query runs again into an emptied list.
            fragment.alarmList.clear();
            fragment.refushAdapter(fragment.page, fragment.size);
        }


    }
}
