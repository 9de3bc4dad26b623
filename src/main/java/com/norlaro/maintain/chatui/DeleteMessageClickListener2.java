/*
 * Deletes the message chosen by a long press. It looks up the message at the stored index in the
 * activity's message list, removes it from the conversation by its id, and has the adapter redraw.
 */
package com.norlaro.maintain.chatui;

import android.view.View;

import com.norlaro.maintain.widget.TopDeleteDialog;
import com.easemob.chat.EMMessage;

class DeleteMessageClickListener2 implements View.OnClickListener {
	    final AtMineLongClickListener panel;
        private final TopDeleteDialog dialog;
        private final int position;

	DeleteMessageClickListener2(AtMineLongClickListener AtMineLongClickListener, TopDeleteDialog dialog, int position) {
		this.panel = AtMineLongClickListener;
		this.dialog = dialog;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
	    dialog.dismiss();
		// position was captured when the dialog opened. It must still point to the same entry in
		// messages when the click arrives.
		EMMessage msg = panel.activity.messages.get(position);
		panel.activity.conversation.removeMessage(msg.getMsgId());
		panel.activity.adapter.notifyDataSetChanged();
	}
	
}
