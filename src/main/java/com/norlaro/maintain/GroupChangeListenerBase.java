/*
 * Both callbacks do nothing, so a subclass that overrides only one event still satisfies the
 * interface.
 */
package com.norlaro.maintain;

import com.easemob.chat.GroupChangeListener;

/**
 * GroupChangeListener 的空实现，子类只覆盖关心的事件。
 */
public class GroupChangeListenerBase implements GroupChangeListener {

    @Override
    public void onUserRemoved(String groupId, String groupName) {
    }

    @Override
    public void onGroupDestroy(String groupId, String groupName) {
    }
}
