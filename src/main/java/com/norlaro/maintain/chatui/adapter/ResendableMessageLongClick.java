/*
 * Long-press handler for rows described by the existing comment. It builds a ContextMenu whose
 * forward, delete, resend and copy items are tied to this row's adapter, message, position and
 * holder, and then shows the menu.
 */
package com.norlaro.maintain.chatui.adapter;

import android.view.View;

import com.norlaro.maintain.widget.ContextMenu;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.Type;

/**
 * 非图片,未发送成功 ------     0转    1 删除    2重发    3 复制
 * **/
class ResendableMessageLongClick implements View.OnLongClickListener {
    final ChatMessageAdapter adapter;
    private final EMMessage message;
    private final int position;
    private final MessageViewHolder holder;

    ResendableMessageLongClick(ChatMessageAdapter adapter, EMMessage message, int position, MessageViewHolder holder) {
        this.adapter = adapter;
        this.message = message;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v) {
        ContextMenu menu = new ContextMenu(adapter.context);//非图片,未发送成功
        // The copy item is made visible only for TXT messages, although its click listener is set
        // for every type.
        if (message.getType().equals(Type.TXT)) {
            menu.showCopyItem();
        }
        menu.setOnForwardClick(new ResendableForwardClick(this, position, menu));//转发
        menu.setOnDeleteClick(new ResendableDeleteClick(this, menu, position));//删除
        menu.setOnResendClick(new ResendableResendClick(this, position, holder, menu));//重发
        menu.setOnCopyClick(new ResendableCopyClick(this, message, menu));//复制
        menu.show();
        // Returning true consumes the long press, so no ordinary click is delivered afterwards.
        return true;
    }

}
