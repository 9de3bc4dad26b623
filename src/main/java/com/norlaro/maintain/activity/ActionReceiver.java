/*
 * Broadcast receiver that keeps an OnlineMyFragment's three repair lists (draft, underway,
 * completed) in step with changes made on other screens. Each branch matches one action string and
 * refreshes or patches the affected list through the fragment's package-visible fields and
 * methods. It then shows only the panel holding the changed item by setting the other two refresh
 * layouts to GONE.
 */
package com.norlaro.maintain.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.norlaro.maintain.bean.OnlineInfo;

// 新增报修的广播接受器
class ActionReceiver extends BroadcastReceiver{

    final OnlineMyFragment fragment;

    ActionReceiver(OnlineMyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The new item's status picks the list to reload: 0 reloads drafts and 1 reloads underway.
        // Any other status changes nothing.
        if ("action_new_online".equals(intent.getAction())) {
            OnlineInfo data = (OnlineInfo) intent.getSerializableExtra("data");
            if(data.getStatus() == 0){
            	fragment.refreshDraft();
            	fragment.draftRefresh.setVisibility(View.VISIBLE);
            	fragment.underwayRefresh.setVisibility(View.GONE);
            	fragment.completedRefresh.setVisibility(View.GONE);
                
            }else if(1 == data.getStatus()){
            	fragment.refreshUnderway();
            	fragment.draftRefresh.setVisibility(View.GONE);
            	fragment.underwayRefresh.setVisibility(View.VISIBLE);
            	fragment.completedRefresh.setVisibility(View.GONE);
            }
        }
        // An edited underway item may now be completed, so both lists reload and the completed
        // panel opens.
        if ("action_edit_underway_online".equals(intent.getAction())) {
        	fragment.refreshUnderway();
        	fragment.refreshComplete();
        	fragment.draftRefresh.setVisibility(View.GONE);
        	fragment.underwayRefresh.setVisibility(View.GONE);
        	fragment.completedRefresh.setVisibility(View.VISIBLE);
        }
        if ("action_edit_online".equals(intent.getAction())) {
            OnlineInfo data = (OnlineInfo) intent.getSerializableExtra("data");
            // indexOf relies on OnlineInfo equality. draftList and draftData are parallel, so the
            // same index addresses both the item and its row map.
            int index = fragment.draftList.indexOf(data);
            if(data.getStatus() == 0){
            	fragment.draftData.remove(index);
            	fragment.draftList.remove(index);
            	fragment.draftList.add(index, data);
            	fragment.draftData.add(index,fragment.getMap(data));    
            	fragment.draftAdapter.notifyDataSetChanged();;
                
            }else{
            	fragment.refreshDraft();
            	fragment.refreshUnderway();
            	fragment.draftRefresh.setVisibility(View.GONE);
            	fragment.underwayRefresh.setVisibility(View.VISIBLE);
            	fragment.completedRefresh.setVisibility(View.GONE);
            }
        }
    }
}
