/*
 * Confirm button of the file-message delete dialog. It resolves the stored list position to a
 * message, removes that message from the conversation by its id, moves the list selection to the
 * last row, and closes both the menu and the dialog.
 */
package com.norlaro.maintain.chatui.adapter;

import android.view.View;

import com.norlaro.maintain.widget.ContextMenu;
import com.norlaro.maintain.widget.TipDialog;
import com.easemob.chat.EMMessage;

class DeleteConfirmClick implements View.OnClickListener {
    final MessageDeleteClick deleteClick;
    private final int position;
    private final ContextMenu menu;
    private final TipDialog tipDlg;

    DeleteConfirmClick(MessageDeleteClick deleteClick, int position, ContextMenu menu, TipDialog tipDlg) {
        this.deleteClick = deleteClick;
        this.position = position;
        this.menu = menu;
        this.tipDlg = tipDlg;
    }

    @Override
    public void onClick(View v) {
        // The position is turned into a message only when OK is tapped, so it must still index the
        // adapter's data at that moment.
        EMMessage emMessage = deleteClick.longClick.adapter.getMessage(position);
        deleteClick.longClick.adapter.conversation.removeMessage(emMessage.getMsgId());
        // The selection target is whatever getCount() reports right after the removal call, minus
        // one.
        deleteClick.longClick.adapter.setSelection(deleteClick.longClick.adapter.getCount() - 1);
        menu.dismiss();
        tipDlg.dismiss();
    }
}
