/*
 * Shows the chat bubble on the underway screen and, if a chat dialog exists, its bubble too; the
 * null check lets this run before any dialog is opened.
 */
package com.norlaro.maintain.activity;

import android.view.View;

class ShowChatBubbleRunnable implements Runnable {
  ShowChatBubbleRunnable(OnlineUnderwayActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    this.activity.chatBubble.setVisibility(View.VISIBLE);
    // 更新聊天界面
    if (this.activity.chatDialog != null) this.activity.chatDialog.setBubbleVisible(true);
  }

  final OnlineUnderwayActivity activity;
}
