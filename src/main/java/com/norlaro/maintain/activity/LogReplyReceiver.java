/*
 * Updates the reply count on LogDetilsActivity when an "action_reply_number" broadcast carries the
 * chat session id of the log on screen.
 */
package com.norlaro.maintain.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class LogReplyReceiver extends BroadcastReceiver{
    final LogDetilsActivity logDetailsActivity;
    LogReplyReceiver(LogDetilsActivity logDetailsActivity){
        this.logDetailsActivity = logDetailsActivity;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        if ("action_reply_number".equals(intent.getAction())) {
            // A missing session id defaults to -1, and a missing commentNum defaults to 0.
            long chatSessionId = intent.getLongExtra("chatSessionId", -1);
            
            try {
            
            // If mylog has not loaded yet, the null access is swallowed by the catch and the
            // broadcast is dropped.
            if (chatSessionId == logDetailsActivity.mylog.getChatSessionId()) {
                int commentNum = intent.getIntExtra("commentNum", 0);
                logDetailsActivity.reply_text.setText(String.format(logDetailsActivity.reply_number, commentNum));
            }
            
            } catch (Exception e) {
                
            }
        }
    }
}
