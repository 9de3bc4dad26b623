/*
 * Deletes the alarm message at the position fixed when the dialog opened: once delete is tapped,
 * the dialog closes, the message is removed from the conversation by its id and the adapter is
 * refreshed.
 */
package com.norlaro.maintain.monitoring;

import android.view.View;

import com.norlaro.maintain.widget.TopDeleteDialog;

class DeleteMessageClickListener implements View.OnClickListener {

    private final TopDeleteDialog dialog;
    private final int position;

    final AlarmItemLongClickListener parent;

    DeleteMessageClickListener(AlarmItemLongClickListener parent, TopDeleteDialog dialog, int position) {
        this.parent = parent;
        this.dialog = dialog;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();

        parent.activity.conversation.removeMessage(parent.activity.messages.get(position).getMsgId());
        parent.activity.adapter.notifyDataSetChanged();
    }
}
