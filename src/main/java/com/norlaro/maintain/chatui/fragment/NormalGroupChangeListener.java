/*
 * Reacts to the group-removed and group-destroyed events by posting a GroupRemover for that group
 * id onto the fragment's UI thread; both events are ignored while the fragment has no activity.
 */
package com.norlaro.maintain.chatui.fragment;

import com.norlaro.maintain.GroupChangeListenerBase;

/**
 * 普通群列表的群组变动监听：被移出群或群被解散时，在主线程把该群从列表中去掉
 */
class NormalGroupChangeListener extends GroupChangeListenerBase {
	final NormalFragment fragment;

	NormalGroupChangeListener(NormalFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onUserRemoved(String groupId, String groupName) {
		if (fragment.getActivity() != null) {
			fragment.getActivity().runOnUiThread(new GroupRemover(this, groupId));
		}
	}

	@Override
	public void onGroupDestroy(String groupId, String groupName) {
		if (fragment.getActivity() != null) {
			fragment.getActivity().runOnUiThread(new GroupRemover(this, groupId));
		}
	}
}
