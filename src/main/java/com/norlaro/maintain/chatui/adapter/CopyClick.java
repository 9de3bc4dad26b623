/*
 * Copy action of the long-press menu for non-image messages. On click it puts the message's text
 * digest on the system clipboard as plain text, then closes the menu.
 */
package com.norlaro.maintain.chatui.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.norlaro.maintain.util.CommonUtils;
import com.norlaro.maintain.widget.ContextMenu;
import com.easemob.chat.EMMessage;

class CopyClick implements View.OnClickListener {
    final TextMessageLongClick longClick;
    private final EMMessage message;
    private final ContextMenu menu;

    CopyClick(TextMessageLongClick longClick, EMMessage message, ContextMenu menu) {
        this.longClick = longClick;
        this.message = message;
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        ClipboardManager clipboard = (ClipboardManager) longClick.adapter.activity
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip label is null. The copied text comes from CommonUtils.getMessageDigest, which
        // is given the adapter's activity as its context.
        clipboard.setPrimaryClip(ClipData.newPlainText(null, CommonUtils.getMessageDigest(message, longClick.adapter.activity)));
        menu.dismiss();
    }
}
