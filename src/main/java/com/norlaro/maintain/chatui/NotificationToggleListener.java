/*
 * Reacts to the do-not-disturb switch in group settings. It keeps the group id in the app-wide
 * notificationDisabledIds list and hands that whole list to the chat SDK's options after each
 * change.
 */
package com.norlaro.maintain.chatui;

import android.view.View;

import com.norlaro.maintain.MaintainApplication;
import com.norlaro.maintain.widget.SwitchListener;
import com.easemob.chat.EMChatManager;

import java.util.ArrayList;

class NotificationToggleListener implements SwitchListener {

	@Override
	public void toggleToOff(View view) {
		activity.disturbSwitch.setOpened(false);
		MaintainApplication.notificationDisabledIds
				.remove(activity.groupId);
		EMChatManager.getInstance()
				.getChatOptions()
				.setGroupsOfNotificationDisabled(
						MaintainApplication.notificationDisabledIds);
	}

	@Override
	public void toggleToOn(View view) {
		activity.disturbSwitch.setOpened(true);
		// The shared list is created on first use. Adding does not check for an existing entry, so
		// switching on twice stores the id twice, and each remove takes out one copy.
		if (MaintainApplication.notificationDisabledIds == null) {
			MaintainApplication.notificationDisabledIds = new ArrayList<>();
		}
		MaintainApplication.notificationDisabledIds
				.add(activity.groupId);
		EMChatManager.getInstance()
				.getChatOptions()
				.setGroupsOfNotificationDisabled(
						MaintainApplication.notificationDisabledIds);
	}

	final GroupSettingActy activity;

	NotificationToggleListener(GroupSettingActy activity) {
		this.activity = activity;
	}
}
