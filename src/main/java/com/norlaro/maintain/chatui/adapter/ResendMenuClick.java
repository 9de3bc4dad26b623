/*
 * Resend action of the image-message menu. On click it fetches the message at the stored position
 * and passes it, with the row holder and a ResendCallback2, to CommonUtils.revokeMessage. It then
 * closes the menu.
 */
package com.norlaro.maintain.chatui.adapter;

import android.view.View;

import com.norlaro.maintain.util.CommonUtils;
import com.norlaro.maintain.widget.ContextMenu;
import com.easemob.chat.EMMessage;

class ResendMenuClick implements View.OnClickListener {
    final ImageMessageLongClick longClick;
    private final int position;
    private final MessageViewHolder holder;
    private final ContextMenu menu;

    ResendMenuClick(ImageMessageLongClick longClick, int position, MessageViewHolder holder, ContextMenu menu) {
        this.longClick = longClick;
        this.position = position;
        this.holder = holder;
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        EMMessage emMessage = longClick.adapter.getMessage(position);
        CommonUtils.revokeMessage(longClick.adapter.context, emMessage, holder, new ResendCallback2(this));
        // The menu closes right after the call returns; refreshing the list is left to
        // ResendCallback2.onSuccess.
        menu.dismiss();
    }
}
