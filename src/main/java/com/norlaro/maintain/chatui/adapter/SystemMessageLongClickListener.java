/*
 * Long-press handler for system-message rows in the chat list: it shows a ContextMenu with forward
 * and delete items bound to this row's position, and no resend item.
 */
package com.norlaro.maintain.chatui.adapter;

import android.view.View;

import com.norlaro.maintain.widget.ContextMenu;

class SystemMessageLongClickListener implements View.OnLongClickListener {
    final ChatMessageAdapter adapter;
    private final int position;

    SystemMessageLongClickListener(ChatMessageAdapter adapter2, int position) {
        adapter = adapter2;
        this.position = position;
    }

    @Override
    public boolean onLongClick(final View v) {
        final ContextMenu popup = new ContextMenu(adapter.activity);
        popup.setOnForwardClick(new SystemForwardClickListener(this, position, popup));
        popup.setOnDeleteClick(new SystemDeleteClickListener(this, popup, position));
        popup.show();

        // True consumes the long press, so no click follows it.
        return true;
    }
}
