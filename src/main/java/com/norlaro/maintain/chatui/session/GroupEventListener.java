/*
 * Forwards group destruction and removal events to dialogs on the UI thread, passing the group id
 * so each dialog can check it against the open chat.
 */
package com.norlaro.maintain.chatui.session;

import com.norlaro.maintain.GroupChangeListenerBase;

class GroupEventListener extends GroupChangeListenerBase {
    final SessionActivity activity;

    GroupEventListener(SessionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGroupDestroy(String groupId, String groupName) {
        activity.runOnUiThread(new GroupDisbandedDialog(this, groupId));
    }

    @Override
    public void onUserRemoved(String groupId, String groupName) {
        activity.runOnUiThread(new RemovedFromGroupDialog(this, groupId));
    }
}
