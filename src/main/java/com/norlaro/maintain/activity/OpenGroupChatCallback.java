/*
 * Finishes opening a group chat after a server call. It closes the loading dialog on both failure
 * and success. When the error code is below 300, it starts SessionActivity with the group's name
 * and id, chat type 2 and the online task details, then finishes the current activity.
 */
package com.norlaro.maintain.activity;

import android.content.Intent;
import android.os.Bundle;

import com.norlaro.maintain.chatui.session.SessionActivity;
import com.norlaro.maintain.net.ApiListener;
import com.ershun.maintain.R;
import com.easemob.chat.EMGroup;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONObject;

class OpenGroupChatCallback extends ApiListener {
	private final EMGroup group;

	OpenGroupChatCallback(CreateGroupRunnable helper, EMGroup group) {
		this.helper = helper;
		this.group = group;
	}

	final CreateGroupRunnable helper;

	@Override
	public void onFailure(HttpException arg0, String arg1) {
		super.onFailure(arg0, arg1);
		helper.holder.activity.loadingDialog.dismiss();
	}

	@Override
	public void onSuccess(JSONObject result) {
		helper.holder.activity.loadingDialog.dismiss();
		// Error codes of 300 or more stop here with a toast, and the user stays on the current
		// screen.
		if (result.optJSONObject("error").optInt("code") >= 300) {
			helper.holder.activity.showToast(R.string.server_error);
			return;
		}
		Intent it = new Intent(helper.holder.activity, SessionActivity.class);
		it.putExtra("name", group.getGroupName());
		it.putExtra("groupId", group.getGroupId());
		it.putExtra("chatType", 2);
		Bundle bundle = new Bundle();
		bundle.putSerializable("onlineInfo",
				helper.holder.activity.onlineDdtail);
		it.putExtras(bundle);
		helper.holder.activity.startActivity(it);
		helper.holder.activity.finish();
	}
}
