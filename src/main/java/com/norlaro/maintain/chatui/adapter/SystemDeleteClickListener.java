/*
 * Delete item of the system-message context menu: a click shows a TipDialog asking the user to
 * confirm the delete and noting that the message will leave their history. OK is bound to
 * SystemConfirmDeleteClickListener and cancel to SystemCancelDeleteClickListener, and then the
 * menu closes.
 */
package com.norlaro.maintain.chatui.adapter;

import android.view.View;

import com.norlaro.maintain.widget.ContextMenu;
import com.norlaro.maintain.widget.TipDialog;
import com.ershun.maintain.R;

class SystemDeleteClickListener implements View.OnClickListener {

    final SystemMessageLongClickListener owner;

    private final ContextMenu popup;
    private final int position;

    SystemDeleteClickListener(SystemMessageLongClickListener owner, ContextMenu popup, int position) {
        this.owner = owner;
        this.popup = popup;
        this.position = position;
    }

    // 创建删除确认弹窗
    private void showDeleteConfirm() {
        final TipDialog dialog = new TipDialog(owner.adapter.context);
        dialog.setTipTextRes(R.string.hint);
        dialog.setContentText("确认删除?");
        dialog.setContentText2("删除后将不会出现在你的消息记录中");
        // The confirm listener gets the same position, menu and dialog, so it can remove the
        // message and close both popups.
        dialog.setOkButton(R.string.register_confirm, new SystemConfirmDeleteClickListener(this, position, popup, dialog));
        dialog.setNoButton(R.string.cancle, new SystemCancelDeleteClickListener(this, dialog));
        dialog.show();
        popup.dismiss();
    }

    @Override
    public void onClick(View v) {
        showDeleteConfirm();
    }
}
