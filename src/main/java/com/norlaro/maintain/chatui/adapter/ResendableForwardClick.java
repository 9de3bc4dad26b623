/*
 * Forward action of the failed-message menu. On click it starts ChooseChatActy with the message
 * id, the conversation's user name and the adapter's target user name as extras, then dismisses
 * the menu.
 */
package com.norlaro.maintain.chatui.adapter;

import android.content.Intent;
import android.view.View;

import com.norlaro.maintain.chatui.ChooseChatActy;
import com.norlaro.maintain.widget.ContextMenu;

class ResendableForwardClick implements View.OnClickListener {
    final ResendableMessageLongClick longClick;
    private final int position;
    private final ContextMenu menu;

    ResendableForwardClick(ResendableMessageLongClick longClick, int position, ContextMenu menu) {
        this.longClick = longClick;
        this.position = position;
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(longClick.adapter.context, ChooseChatActy.class);
        // The message is looked up by position at tap time, so the position must still be valid in
        // the adapter.
        intent.putExtra("forward_msg_id", longClick.adapter.getMessage(position).getMsgId());
        intent.putExtra("conversation", longClick.adapter.conversation.getUserName());
        intent.putExtra("toChatUserName", longClick.adapter.toChatUsername);
        longClick.adapter.activity.startActivity(intent);
        menu.dismiss();
    }
}
