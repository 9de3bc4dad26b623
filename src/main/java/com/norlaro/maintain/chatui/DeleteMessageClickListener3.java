/*
 * Runs when the delete button of the dialog opened by MessageLongClickListener2 is tapped. It
 * closes the dialog, removes the message at the long-pressed position from the conversation and
 * redraws the list.
 */
package com.norlaro.maintain.chatui;

import android.view.View;

import com.norlaro.maintain.widget.TopDeleteDialog;

/**
 * 点击删除信息
 */
class DeleteMessageClickListener3 implements View.OnClickListener{
    private final TopDeleteDialog dialog;
    /**
     * Row index captured at long-press time.
     */
    private final int position;
    final MessageLongClickListener2 outer;

    DeleteMessageClickListener3(MessageLongClickListener2 outer, TopDeleteDialog dialog, int position){
        this.outer = outer;
        this.dialog = dialog;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        outer.activity.conversation.removeMessage(outer.activity.messages.get(position).getMsgId());
        outer.activity.adapter.notifyDataSetChanged();
    }
}
