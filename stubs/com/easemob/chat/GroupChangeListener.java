// Stand-in for com.easemob.chat.GroupChangeListener of the Easemob chat SDK 2.x: group events for
// the logged-in user (registered with EMGroupManager.addGroupChangeListener).
package com.easemob.chat;

public interface GroupChangeListener {

    /** The logged-in user was removed from the group by its owner. */
    void onUserRemoved(String groupId, String groupName);

    /** The group was dissolved by its owner. */
    void onGroupDestroy(String groupId, String groupName);
}
