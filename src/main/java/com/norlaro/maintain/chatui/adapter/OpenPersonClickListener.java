/*
 * On a tap, opens ViewPersonIm for the sender of a chat message, passing the sender name as data,
 * unless the adapter's role is crwb_admin.
 */
package com.norlaro.maintain.chatui.adapter;

import android.content.Intent;
import android.view.View;

import com.norlaro.maintain.activity.ViewPersonIm;
import com.easemob.chat.EMMessage;

//打开个人页面点击监听
class OpenPersonClickListener implements View.OnClickListener {

    final ChatMessageAdapter adapter;
    private final EMMessage message;     //消息

    OpenPersonClickListener(ChatMessageAdapter adapter, EMMessage message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        // equals is called on adapter.role, so role must be set before any click; for the
        // crwb_admin role, a tap does nothing.
        if (!adapter.role.equals("crwb_admin")) {
            Intent intent = new Intent();
            intent.setClass(adapter.context, ViewPersonIm.class);
            intent.putExtra("data", message.getFrom());
            adapter.context.startActivity(intent);
        }
    }

}
