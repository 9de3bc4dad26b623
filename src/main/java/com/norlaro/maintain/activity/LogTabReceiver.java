/*
 * On the "action_newlog_back_back" broadcast, it moves the pager in LogActivity to page 0 and
 * calls changeTab with the same index. Other actions are ignored.
 */
package com.norlaro.maintain.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class LogTabReceiver extends BroadcastReceiver {
    final LogActivity logActivity;
    LogTabReceiver(LogActivity logActivity){
        this.logActivity = logActivity;
    }
    
    @Override
    public void onReceive(Context context, Intent intent) {
        if ("action_newlog_back_back".equals(intent.getAction())) {
            logActivity.logViewPager.setCurrentItem(0);
            logActivity.changeTab(0);
        }
        
    }
}
