/*
 * Forward item of the system-message context menu: a click opens ChooseChatActy with the message
 * id at the stored position, the conversation user name and toChatUsername as extras, then closes
 * the menu.
 */
package com.norlaro.maintain.chatui.adapter;

import android.content.Intent;
import android.view.View;

import com.norlaro.maintain.chatui.ChooseChatActy;
import com.norlaro.maintain.widget.ContextMenu;

class SystemForwardClickListener implements View.OnClickListener {

    private final ContextMenu popup;
    private final int position;

    final SystemMessageLongClickListener owner;

    SystemForwardClickListener(SystemMessageLongClickListener owner, int position, ContextMenu popup) {
        this.owner = owner;
        this.position = position;
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        Intent forwardIntent = new Intent(owner.adapter.activity, ChooseChatActy.class);
        // getMessage runs at click time against the chat adapter, so position has to match that
        // adapter's current data.
        forwardIntent.putExtra("forward_msg_id", owner.adapter.getMessage(position).getMsgId());
        forwardIntent.putExtra("conversation", owner.adapter.conversation.getUserName());
        forwardIntent.putExtra("toChatUserName", owner.adapter.toChatUsername);
        owner.adapter.context.startActivity(forwardIntent);
        popup.dismiss();
    }
}
