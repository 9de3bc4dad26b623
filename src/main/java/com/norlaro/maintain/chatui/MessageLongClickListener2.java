/*
 * Opens a TopDeleteDialog with its top part and cut line hidden when a work-notice row is
 * long-pressed, and gives DeleteMessageClickListener3 that row's position.
 */
package com.norlaro.maintain.chatui;

import android.view.View;
import android.widget.AdapterView;

import com.norlaro.maintain.widget.TopDeleteDialog;

/**
 * 消息列表项长按事件
 */
class MessageLongClickListener2 implements AdapterView.OnItemLongClickListener {
    final WorkNoticeActy activity;

    MessageLongClickListener2(WorkNoticeActy workNoticeActy) {
        this.activity = workNoticeActy;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        TopDeleteDialog dialog = new TopDeleteDialog(activity);
        dialog.hideTopAndCutLine();
        dialog.show();
        dialog.setDeleteClickListener(new DeleteMessageClickListener3(this,dialog,position));

        // Returning true marks the long press as consumed.
        return true;
    }
}
