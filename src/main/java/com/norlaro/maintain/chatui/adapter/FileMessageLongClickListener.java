/*
 * Long-press handler for file message rows: it shows a ContextMenu with forward and delete items
 * only, with no resend item, both bound to this row's position.
 */
package com.norlaro.maintain.chatui.adapter;

import android.view.View;

import com.norlaro.maintain.widget.ContextMenu;

class FileMessageLongClickListener implements View.OnLongClickListener {
    final ChatMessageAdapter adapter;
    private final int position;

    FileMessageLongClickListener(ChatMessageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onLongClick(final View v) {
        final ContextMenu popup = new ContextMenu(adapter.activity);
        popup.setOnForwardClick(new FileForwardClickListener(this, position, popup));
        // Delete goes through MessageDeleteClick rather than ChatDeleteClickListener.
        popup.setOnDeleteClick(new MessageDeleteClick(this, popup, position));
        popup.show();

        // True consumes the long press.
        return true;
    }
}
