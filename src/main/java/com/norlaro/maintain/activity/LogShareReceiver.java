/*
 * Refreshes the log list in LogFragment through refreshLog whenever an "action_receiver_sharedlog"
 * broadcast arrives; every other action delivered here is ignored.
 */
package com.norlaro.maintain.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class LogShareReceiver extends BroadcastReceiver {
    final LogFragment logFragment;
    LogShareReceiver(LogFragment logFragment){
        this.logFragment = logFragment;
    }
    
    @Override
    public void onReceive(Context context, Intent intent) {
        if ("action_receiver_sharedlog".equals(intent.getAction())) {
            logFragment.refreshLog();
        }
    }
}
