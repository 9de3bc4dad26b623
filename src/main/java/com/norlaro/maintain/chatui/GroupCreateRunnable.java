/*
 * Creates a private group from the users selected in the chooser adapter and names it after their
 * chat names. It reports to the activity's handler with code 18 and the group, or with code 19 if
 * creation throws. The member array holds the selected users' ids in selection order.
 */
package com.norlaro.maintain.chatui;

import android.os.Message;

import com.alibaba.fastjson.JSONObject;
import com.norlaro.maintain.bean.UserInfo;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;

class GroupCreateRunnable implements Runnable{
	final ChooseEpChatActy activity;
	GroupCreateRunnable(ChooseEpChatActy activity){
		this.activity = activity;
	}
	@Override
	public void run() {
		String members[] = new String[activity.mAdaptor.getSelectedUsers().size()];//参与群聊的成员信息
		String groupName = "";
		//设置群聊名称
		for (int i = 0; i < activity.mAdaptor.getSelectedUsers().size(); i++) {
			UserInfo child = activity.mAdaptor.getSelectedUsers().get(i);
			members[i] = child.getId();
			// The name joins up to four chat names with "、" and adds "。。。" once if there is a
			// fifth. Six users A to F give "A、B、C、D。。。", because users after the fifth add
			// nothing.
			if(i==0){
				groupName = child.getChatName();
			}else{
				if(i<4){
					groupName = groupName +"、"+child.getChatName();
				}else if(i==4){
					groupName = groupName + "。。。";
				}
			}
		}
		JSONObject json = new JSONObject();
		// The group description is a small JSON object with desc set to "0".
		json.put("desc", "0");
		String strDes = json.toJSONString();
		try {
			EMGroup group = EMGroupManager.getInstance().createPrivateGroup(groupName, strDes, members,true);
			Message message = new Message();
			message.what = 18;
			message.obj = group;
			// The group is passed as msg.obj so the handler can open its conversation.
			activity.handler.sendMessage(message);
		} catch (Exception e) {
			e.printStackTrace();
			Message message = new Message();
			message.what = 19;
			activity.handler.sendMessage(message);
		}
		// This removal runs after the attempt, whether the group was created or not.
		activity.mAdaptor.getSelectedUsers().remove(ChooseEpChatActy.currUser);
	}

}
