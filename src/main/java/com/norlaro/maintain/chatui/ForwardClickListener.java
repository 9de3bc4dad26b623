/*
 * Forwards a group file. When the dialog's forward action is tapped, it opens the chat chooser
 * with the id of the message at the same group and child position, then closes the dialog. This
 * relies on messageList lining up index for index with the file list.
 */
package com.norlaro.maintain.chatui;

import android.content.Intent;
import android.view.View;

import com.norlaro.maintain.widget.GroupFileDialog;

class ForwardClickListener implements View.OnClickListener {

	final FileItemLongClickListener listener;
	private final int groupPosition;
	private final int childPosition;
	private final GroupFileDialog dialog;
	ForwardClickListener(FileItemLongClickListener listener,int groupPosition,int childPosition,GroupFileDialog dialog){
		this.listener = listener;
		this.groupPosition = groupPosition;
		this.childPosition = childPosition;
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(listener.adapter.activity, ChooseChatActy.class);
		intent.putExtra("forward_msg_id", listener.adapter.activity.messageList.get(groupPosition).get(childPosition).getMsgId());
		listener.adapter.activity.startActivity(intent);
		dialog.dismiss();
	}
}
