/*
 * Updates the reply count label when an action_reply_number broadcast names the same chat session
 * as the current task.
 */
package com.norlaro.maintain.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ReplyNumberReceiver2 extends BroadcastReceiver {
  ReplyNumberReceiver2(OnlineUnderwayActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    if ("action_reply_number".equals(intent.getAction())) {
      // A missing session id reads as -1 and a missing count as 0.
      long serviceid = intent.getLongExtra("chatSessionId", -1);
      // Any exception, such as a null task record, is ignored and the label keeps its old text.
      try {
        if (serviceid == this.activity.onlineDdtail.getChatSessionId()) {
          int replynum = intent.getIntExtra("commentNum", 0);
          this.activity.reply_text.setText(String.format(this.activity.reply_number, replynum));
        }
      } catch (Exception e) {
      }
    }

  }

  final OnlineUnderwayActivity activity;
}
