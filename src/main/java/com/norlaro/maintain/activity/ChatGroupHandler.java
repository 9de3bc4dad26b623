/*
 * Receives the outcome of FetchGroupTask for OnlineReceUnderwayActy. Message 19 means the group
 * lookup threw: it shows a connection failure toast and closes the loading dialog. Message 20
 * carries the EMGroup: it hides the chat bubble, opens SessionActivity with the group's id, name
 * and chatType 2, then finishes the current activity.
 */
package com.norlaro.maintain.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.norlaro.maintain.chatui.session.SessionActivity;
import com.easemob.chat.EMGroup;
import com.ershun.maintain.R;

class ChatGroupHandler extends Handler {

	private final OnlineReceUnderwayActy onlineReceUnderwayActy;

	ChatGroupHandler(OnlineReceUnderwayActy onlineReceUnderwayActy) {
		this.onlineReceUnderwayActy = onlineReceUnderwayActy;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 19:
			onlineReceUnderwayActy.showToast(R.string.connection_failure);
			// Only the failure path dismisses the dialog here; case 20 leaves the screen instead.
			onlineReceUnderwayActy.loadingDialog.dismiss();
			break;
		case 20:
			onlineReceUnderwayActy.chatBubble
					.setVisibility(View.GONE);
			// 获取群对象，用于获取群的名称
			EMGroup group = (EMGroup) msg.obj;
			Intent intent = new Intent(
					onlineReceUnderwayActy, SessionActivity.class);
			intent.putExtra("groupId",
					group.getGroupId());
			intent.putExtra("name",
					group.getGroupName());
			intent.putExtra(
					"chatType",
					2);
			onlineReceUnderwayActy.startActivity(intent);
			onlineReceUnderwayActy.finish();
		}
	}
}
