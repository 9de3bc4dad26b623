/*
 * Removal and destruction both post the same refresh task to the UI thread, where it reloads the
 * list of formerFragment.
 */
package com.norlaro.maintain.chatui;

import com.norlaro.maintain.GroupChangeListenerBase;

/**
 * 选择聊天界面的群组变动监听：被移出群或群解散后，在主线程刷新最近会话列表
 */
class GroupChangeObserver extends GroupChangeListenerBase {
	final ChooseChatActy activity;

	GroupChangeObserver(ChooseChatActy activity) {
		this.activity = activity;
	}

	@Override
	public void onUserRemoved(String groupId, String groupName) {
		activity.runOnUiThread(new ConversationRefreshTask());
	}

	@Override
	public void onGroupDestroy(String groupId, String groupName) {
		activity.runOnUiThread(new ConversationRefreshTask());
	}

	private class ConversationRefreshTask implements Runnable {
		@Override
		public void run() {
			// Skipped when the fragment was never created or is not attached, so refresh runs only
			// on a fragment that is live.
			if (activity.formerFragment != null && activity.formerFragment.isAdded()) {
				activity.formerFragment.refresh();
			}
		}
	}
}
