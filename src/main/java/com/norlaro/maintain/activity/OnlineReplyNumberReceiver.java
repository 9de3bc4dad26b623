/*
 * Does the same for OnlineCompletedActivity as the announcement receiver. A reply-count broadcast
 * whose chatSessionId equals the shown record's session replaces reply_text with reply_number
 * formatted with commentNum.
 */
package com.norlaro.maintain.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class OnlineReplyNumberReceiver extends BroadcastReceiver {

    final OnlineCompletedActivity activity;

    OnlineReplyNumberReceiver(OnlineCompletedActivity acty) {
        activity = acty;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("action_reply_number".equals(action)) {
            long chatSessionId = intent.getLongExtra("chatSessionId", -1);
            try {
                if (chatSessionId == activity.onlineDdtail.getChatSessionId()) {
                    // commentNum defaults to 0, so a matching broadcast without it shows a count
                    // of zero.
                    int commentNum = intent.getIntExtra("commentNum", 0);
                    activity.reply_text.setText(String.format(activity.reply_number, commentNum));
                }
            } catch (Exception e) {

            }
        }
    }

}
