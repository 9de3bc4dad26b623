/*
 * Handles messages for the login activity. Message what 1 carries the comma-joined group ids and
 * triggers a GET to im/groups with them as the ids parameter; GroupMembersCallback handles the
 * reply. Other values are ignored.
 */
package com.norlaro.maintain.activity;

import android.os.Handler;
import android.os.Message;

import com.norlaro.maintain.net.ApiClient;

import java.util.HashMap;
import java.util.Map;

class LoginHandler extends Handler {

    final LoginActivity activity;

	LoginHandler(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			String groupifo=msg.obj.toString();
			ApiClient imClient =new ApiClient(new GroupMembersCallback(this));
			Map<String, String> paramsimClient = new HashMap<String, String>();
			paramsimClient.put("ids", groupifo);
			imClient.getWithQuery("im/groups", paramsimClient);
			break;
		default:
			break;
		}
	}
}
