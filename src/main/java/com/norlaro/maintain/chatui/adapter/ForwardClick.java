/*
 * Forward action of the image-message menu. On click it starts ChooseChatActy with three extras:
 * the message id, the conversation's user name and the adapter's target user name. It then closes
 * the menu.
 */
package com.norlaro.maintain.chatui.adapter;

import android.content.Intent;
import android.view.View;

import com.norlaro.maintain.chatui.ChooseChatActy;
import com.norlaro.maintain.widget.ContextMenu;

class ForwardClick implements View.OnClickListener {
    final ImageMessageLongClick longClick;
    private final int position;
    private final ContextMenu menu;

    ForwardClick(ImageMessageLongClick longClick, int position, ContextMenu menu) {
        this.longClick = longClick;
        this.position = position;
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(longClick.adapter.context, ChooseChatActy.class);
        // The position is resolved to a message only at tap time, so it must still index the
        // adapter's data.
        intent.putExtra("forward_msg_id", longClick.adapter.getMessage(position).getMsgId());
        intent.putExtra("conversation", longClick.adapter.conversation.getUserName());
        intent.putExtra("toChatUserName", longClick.adapter.toChatUsername);
        longClick.adapter.activity.startActivity(intent);
        menu.dismiss();
    }
}
