/*
 * Confirm button of the image-message delete dialog. It finds the message at the stored position,
 * removes it from the conversation by id, selects the adapter's last row, and dismisses the menu
 * and the dialog.
 */
package com.norlaro.maintain.chatui.adapter;

import android.view.View;

import com.norlaro.maintain.widget.ContextMenu;
import com.norlaro.maintain.widget.TipDialog;
import com.easemob.chat.EMMessage;

class DeleteMenuConfirmClick implements View.OnClickListener {
    final DeleteMenuClick deleteClick;
    private final int position;
    private final ContextMenu menu;
    private final TipDialog tipDlg;

    DeleteMenuConfirmClick(DeleteMenuClick deleteClick, int position, ContextMenu menu, TipDialog tipDlg) {
        this.deleteClick = deleteClick;
        this.position = position;
        this.menu = menu;
        this.tipDlg = tipDlg;
    }

    @Override
    public void onClick(View v) {
        EMMessage emMessage = deleteClick.longClick.adapter.getMessage(position);
        deleteClick.longClick.adapter.conversation.removeMessage(emMessage.getMsgId());
        // The selection index is the adapter's count, read right after removeMessage, minus one.
        deleteClick.longClick.adapter.setSelection(deleteClick.longClick.adapter.getCount() - 1);
        menu.dismiss();
        tipDlg.dismiss();
    }
}
