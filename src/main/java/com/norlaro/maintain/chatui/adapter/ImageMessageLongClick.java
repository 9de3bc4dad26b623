/*
 * Long-press handler for image message rows. It builds a ContextMenu and wires its forward, delete
 * and resend items to handlers that share this object's adapter and the row's position; the resend
 * handler also gets the row holder. It then shows the menu.
 */
package com.norlaro.maintain.chatui.adapter;

import android.view.View;

import com.norlaro.maintain.widget.ContextMenu;

/**
 * 图片 --- 0 转    1 删除    2 重发
 * **/
class ImageMessageLongClick implements View.OnLongClickListener {
    final ChatMessageAdapter adapter;
    private final int position;
    private final MessageViewHolder holder;

    ImageMessageLongClick(ChatMessageAdapter adapter, int position, MessageViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v) {
        final ContextMenu menu = new ContextMenu(adapter.context);//图片菜单
        menu.setOnForwardClick(new ForwardClick(this, position, menu));//转发
        menu.setOnDeleteClick(new DeleteMenuClick(this, menu, position));//删除
        menu.setOnResendClick(new ResendMenuClick(this, position, holder, menu));//重发
        menu.show();
        // Returning true consumes the long press, so no ordinary click is delivered after it.
        return true;
    }

}
