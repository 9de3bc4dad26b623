/*
 * Clears the chat's messages on click by sending a "clear_all_messages" broadcast, then closes the
 * dialog.
 */
package com.norlaro.maintain.chatui;

import android.content.Intent;
import android.view.View;

import com.norlaro.maintain.widget.TipDialog;

class ClearMessagesClickListener implements View.OnClickListener {
    private final TipDialog dialog;
    final ChatSettingActivity activity;

    ClearMessagesClickListener(ChatSettingActivity activity, TipDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view)
    {
    	//清空所有会话消息
        Intent intent = new Intent("clear_all_messages");
        // The clearing itself is done by whatever receiver listens for that action; this listener
        // does not wait for it.
        this.activity.sendBroadcast(intent);
        this.dialog.dismiss();
    }
}
