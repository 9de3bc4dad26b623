/*
 * Listens for reply-count broadcasts. When the broadcast's chat session matches the announcement
 * shown in AnnouncementDetailActy, it writes the new count into reply_text using the activity's
 * reply_number format.
 */
package com.norlaro.maintain.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class AnnouncementReplyNumberReceiver extends BroadcastReceiver {

    final AnnouncementDetailActy activity;

    AnnouncementReplyNumberReceiver(AnnouncementDetailActy acty) {
        activity = acty;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("action_reply_number".equals(action)) {
            // A missing extra reads as -1 and is compared with the shown session id like any other
            // value.
            long chatSessionId = intent.getLongExtra("chatSessionId", -1);
            try {
                if (chatSessionId == activity.currentAnnoument.getChatSessionId()) {
                    int commentNum = intent.getIntExtra("commentNum", 0);
                    activity.reply_text.setText(String.format(activity.reply_number, commentNum));
                }
            } catch (Exception e) {
            }
        }
    }
}
