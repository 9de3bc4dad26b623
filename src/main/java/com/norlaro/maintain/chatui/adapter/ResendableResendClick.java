/*
 * Resend action of the failed-message menu. On click it fetches the message at the stored position
 * and passes it, with the row holder and a ResendableResendCallback, to CommonUtils.revokeMessage.
 * It then closes the menu.
 */
package com.norlaro.maintain.chatui.adapter;

import android.view.View;

import com.norlaro.maintain.util.CommonUtils;
import com.norlaro.maintain.widget.ContextMenu;
import com.easemob.chat.EMMessage;

class ResendableResendClick implements View.OnClickListener {
    final ResendableMessageLongClick longClick;
    private final int position;
    private final MessageViewHolder holder;
    private final ContextMenu menu;

    ResendableResendClick(ResendableMessageLongClick longClick, int position, MessageViewHolder holder, ContextMenu menu) {
        this.longClick = longClick;
        this.position = position;
        this.holder = holder;
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        EMMessage emMessage = longClick.adapter.getMessage(position);
        CommonUtils.revokeMessage(longClick.adapter.context, emMessage, holder, new ResendableResendCallback(this));
        // The menu closes as soon as the call returns; refreshing the list is left to the
        // callback's onSuccess.
        menu.dismiss();
    }
}
