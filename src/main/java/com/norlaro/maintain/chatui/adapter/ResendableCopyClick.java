/*
 * Copy action of the menu for non-image messages that failed to send. On click it places the
 * message's digest text on the system clipboard as plain text and dismisses the menu.
 */
package com.norlaro.maintain.chatui.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.norlaro.maintain.util.CommonUtils;
import com.norlaro.maintain.widget.ContextMenu;
import com.easemob.chat.EMMessage;

class ResendableCopyClick implements View.OnClickListener {
    final ResendableMessageLongClick longClick;
    private final EMMessage message;
    private final ContextMenu menu;

    ResendableCopyClick(ResendableMessageLongClick longClick, EMMessage message, ContextMenu menu) {
        this.longClick = longClick;
        this.message = message;
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        ClipboardManager clipboard = (ClipboardManager) longClick.adapter.activity
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip label is null, and the text comes from CommonUtils.getMessageDigest using the
        // adapter's activity as its context.
        clipboard.setPrimaryClip(ClipData.newPlainText(null, CommonUtils.getMessageDigest(message, longClick.adapter.activity)));
        menu.dismiss();
    }
}
