/*
 * Pins or unpins the current conversation in the top list. The pin is kept both in the activity's
 * topMap and in the TopUserDao table, keyed by the conversation's user name.
 */
package com.norlaro.maintain.chatui;

import android.view.View;

import com.norlaro.maintain.bean.TopUser;
import com.norlaro.maintain.database.TopUserDao;
import com.norlaro.maintain.widget.SwitchListener;

import java.util.HashMap;
import java.util.Map;

class TopToggleListener implements SwitchListener {

	/**
	 * Both switch directions run the same toggle. Whether the user name is already in topMap, not
	 * which way the switch moved, decides between delete and save, so topMap and the table must
	 * stay in step with the switch.
	 */
	@Override
	public void toggleToOff(View view) {
		activity.chatSwitch.setOpened(false);

		if (activity.topMap.containsKey(activity.conversation
				.getUserName())) {
			activity.topMap.remove(activity.conversation
					.getUserName());
			TopUserDao dao = new TopUserDao(activity);
			dao.delete(activity.conversation.getUserName());
		} else {
			// A new pin records the current time and type 1. It enters topMap through a one-entry
			// map and is then saved to the database.
			TopUser user = new TopUser();
			user.setTime(System.currentTimeMillis());
			user.setType(1);
			user.setUserName(activity.conversation.getUserName());
			Map<String, TopUser> mapTop = new HashMap<String, TopUser>();
			mapTop.put(activity.conversation.getUserName(),
					user);
			activity.topMap.putAll(mapTop);
			TopUserDao dao = new TopUserDao(activity);
			dao.save(user);
		}
	}

	@Override
	public void toggleToOn(View view) {
		activity.chatSwitch.setOpened(true);
		if (activity.topMap.containsKey(activity.conversation
				.getUserName())) {
			activity.topMap.remove(activity.conversation
					.getUserName());
			TopUserDao dao = new TopUserDao(activity);
			dao.delete(activity.conversation.getUserName());
		} else {
			TopUser user = new TopUser();
			user.setTime(System.currentTimeMillis());
			user.setType(1);
			user.setUserName(activity.conversation.getUserName());
			Map<String, TopUser> mapTop = new HashMap<String, TopUser>();
			mapTop.put(activity.conversation.getUserName(),
					user);
			activity.topMap.putAll(mapTop);
			TopUserDao dao = new TopUserDao(activity);
			dao.save(user);
		}
	}

	final GroupSettingActy activity;

	TopToggleListener(GroupSettingActy activity) {
		this.activity = activity;
	}
}
