/*
 * Resets HistoryAlarmFragment's paging and filters from broadcasts and starts a fresh request.
 * updata_adapter_now with type 1 takes project, device, level and count data from the intent.
 * search_refresh takes the search text and reloads only when a project is set.
 */
package com.norlaro.maintain.monitoring.AlarmManagement.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.norlaro.maintain.util.TextUtil;

import java.util.List;

/*历史报警广播*/
class HistoryAlarmReceiver extends BroadcastReceiver {
    final HistoryAlarmFragment fragment;

    HistoryAlarmReceiver(HistoryAlarmFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only type 1 is handled here; NowAlarmReceiver takes type 0 from the same action.
        if ("updata_adapter_now".equals(intent.getAction()) && intent.getIntExtra("type",0)==1) {
            // An empty or missing id keeps the previous project or device, while level is
            // overwritten even when the extra is absent.
            if(!TextUtil.isEmpty(intent.getStringExtra("projectId"))){
                fragment.projectId = intent.getStringExtra("projectId");
            }
            if(!TextUtil.isEmpty(intent.getStringExtra("finalDeviceID"))){
                fragment.finalDeviceID = intent.getStringExtra("finalDeviceID");
            }
            fragment.level = intent.getStringExtra("level");
            fragment.countDataList = (List<String>) intent.getSerializableExtra("countDataList");
            fragment.alarmList.clear();
            // Cleared so that no key from an earlier request survives; refushAdapter then rebuilds
            // it with the new filters.
            fragment.params.clear();
            fragment.page = 1;
            fragment.size = 10;
            fragment.count = 1;
            fragment.refushAdapter(fragment.page, fragment.size);
        }
        if ("search_refresh".equals(intent.getAction())){
            fragment.search = intent.getStringExtra("search");
            // For an empty search with a project set, number 2 makes the refresh callback show 無
            // instead of the search text; without a project, no request is sent and only the
            // layout image changes.
            if(TextUtil.isEmpty(fragment.search)){
                fragment.countDataList.clear();
                fragment.params.clear();
                fragment.page = 1;
                fragment.size = 10;
                fragment.count = 1;
                fragment.alarmList.clear();
                //如果没有查询条件，为空
                //如果工程号存在，表示有查询内容
                if(!TextUtil.isEmpty(fragment.projectId)) {
                    fragment.number = 2;
                    fragment.refushAdapter(fragment.page, fragment.size);
                }else{
                    //如果没有工程节点，表示无搜索内容
                    fragment.refreshLayout.setImage(1);
                    fragment.refreshLayout.invalidate();
                }
            }else{
                // A non-empty search sets count 2 so the refresh callback shows the search text,
                // but it still needs a project before requesting.
                fragment.params.clear();
                fragment.page = 1;
                fragment.size = 10;
                fragment.count = 2;
                fragment.alarmList.clear();
                if(!TextUtil.isEmpty(fragment.projectId)){
                    fragment.refushAdapter(fragment.page, fragment.size);
                }else{
                    fragment.refreshLayout.setImage(1);
                    fragment.refreshLayout.invalidate();
                }

            }
        }
    }
}
