/*
 * Fetches the user's chat groups from the server and, when there is at least one, sends their ids
 * as one comma-separated string to the login activity's handler with what 1. An empty list or any
 * exception sends nothing.
 */
package com.norlaro.maintain.activity;

import android.os.Message;

import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;

import java.util.List;

class GroupFetchTask implements Runnable {

    final LoginActivity activity;

	GroupFetchTask(LoginActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		try {
			List<EMGroup> grouplist = EMGroupManager.getInstance().getGroupsFromServer();
			if(grouplist.size()>0){
				StringBuffer groupifo = new StringBuffer();
				for (EMGroup emGroup : grouplist) {
					groupifo.append(emGroup.getGroupId()+",");
				}
				// Drops the trailing comma; for example, groups a and b build "a,b," and become
				// "a,b".
				groupifo.deleteCharAt(groupifo.length()-1);
				Message msg = new Message();
				msg.what = 1;
				msg.obj = groupifo.toString();
				activity.handler.sendMessage(msg);
			}
		} catch (Exception e) {
		}
	}
}
