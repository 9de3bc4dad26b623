/*
 * Background task that creates a chat group for the online task. It collects the ids of the
 * selected users and builds a fastjson description from the task details. It then asks
 * EMGroupManager to create a private group named after the title field. The outcome goes to the
 * activity's handler as what 18 carrying the group, or what 19 if the call throws.
 */
package com.norlaro.maintain.activity;

import android.os.Message;

import com.alibaba.fastjson.JSONObject;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;

class CreateGroupRunnable2 implements Runnable {

	@Override
	public void run() {
		StringBuffer sb = new StringBuffer();
		String[] ids = new String[outer.outer.selectUsers.size()];
		for (int i = 0; i < outer.outer.selectUsers.size(); i++) {
			ids[i] = outer.outer.selectUsers.get(i).getId();
		}
		JSONObject json = new JSONObject();
		json.put("groupname", outer.outer.onlieTitle.getText().toString());
		json.put("desc", "1");
		// Without task details the description holds only groupname and desc, and the group is
		// still created.
		if (outer.outer.onlineDdtail != null) {
			json.put("subject", outer.outer.onlineDdtail.getSubject());
			json.put("createTime", outer.outer.onlineDdtail.getCreateTime());
			json.put("project", outer.outer.onlineDdtail.getProject().getName());
			// Only the first device's name is recorded; a null or empty device set stores an empty
			// string.
			if (outer.outer.onlineDdtail.getDevices() != null
					&& outer.outer.onlineDdtail.getDevices().iterator()
							.hasNext()) {
				json.put(
						"device",
						outer.outer.onlineDdtail.getDevices().iterator()
								.next().getName());
			} else {
				json.put("device", "");
			}
			json.put("discribe", outer.outer.onlineDdtail.getContent());
			json.put("person", outer.outer.onlineDdtail.getSubmitter()
					.getShowName());
			json.put("id", outer.outer.onlineDdtail.getId().toString());
		}
		String desc = json.toJSONString();
		String name = outer.outer.onlieTitle.getText().toString();
		EMGroup group;
		try {
			group = EMGroupManager.getInstance().createPrivateGroup(name, desc,
					ids, true);
			// Results go through the handler because this runs on its own thread, started by
			// StartGroupChatListener.
			Message message = new Message();
			message.what = 18;
			message.obj = group;
			outer.outer.handler.sendMessage(message);
		} catch (EaseMobException e) {
			e.printStackTrace();
			Message message = new Message();
			message.what = 19;
			outer.outer.handler.sendMessage(message);
		}

	}

	CreateGroupRunnable2(StartGroupChatListener dialogListener) {
		this.outer = dialogListener;
	}

	final StartGroupChatListener outer;

}
