/*
 * Delete action of the file-message long-press menu. On click it opens a TipDialog asking for
 * confirmation; OK runs DeleteConfirmClick and cancel runs DeleteCancelClick. Then it closes the
 * menu.
 */
package com.norlaro.maintain.chatui.adapter;

import android.view.View;

import com.norlaro.maintain.widget.ContextMenu;
import com.norlaro.maintain.widget.TipDialog;
import com.ershun.maintain.R;

class MessageDeleteClick implements View.OnClickListener {
    final FileMessageLongClickListener longClick;
    private final ContextMenu menu;
    private final int position;

    MessageDeleteClick(FileMessageLongClickListener longClick, ContextMenu menu, int position) {
        this.longClick = longClick;
        this.menu = menu;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        showDeleteDialog();
    }

    private void showDeleteDialog() {
        final TipDialog tipDlg = new TipDialog(longClick.adapter.activity);
        tipDlg.setTipTextRes(R.string.hint);
        tipDlg.setContentText("\u786e\u8ba4\u5220\u9664?");
        tipDlg.setContentText2("\u5220\u9664\u540e\u5c06\u4e0d\u4f1a\u51fa\u73b0\u5728\u4f60\u7684\u6d88\u606f\u8bb0\u5f55\u4e2d");
        // DeleteConfirmClick reaches the adapter through this object's longClick field, so that
        // field must be set before OK can work.
        tipDlg.setOkButton(R.string.register_confirm, new DeleteConfirmClick(this, position, menu, tipDlg));
        tipDlg.setNoButton(R.string.cancle, new DeleteCancelClick(this, tipDlg));
        tipDlg.show();
        // The menu is dismissed before the user answers, and DeleteConfirmClick dismisses it once
        // more on confirm.
        menu.dismiss();
    }

}
