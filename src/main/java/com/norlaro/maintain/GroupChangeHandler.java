/*
 * Both events run the same deletion, keyed only by group id. The group name argument is never
 * read, and passing true is part of the deletion call.
 */
package com.norlaro.maintain;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.GroupChangeListener;

/**
 * 全局的群变动监听：当前用户被移出群或群被解散后，这个群已不属于当前用户，删掉它的本地会话，
 * 会话列表里不再出现。打开着的群聊、群设置界面有自己的监听，提示用户后关闭。
 */
class GroupChangeHandler implements GroupChangeListener {

    final ChatHelper chatHelper;

    GroupChangeHandler(ChatHelper chatHelper) {
        this.chatHelper = chatHelper;
    }

    @Override
    public void onUserRemoved(String groupId, String groupName) {
        EMChatManager.getInstance().deleteConversation(groupId, true);
    }

    @Override
    public void onGroupDestroy(String groupId, String groupName) {
        EMChatManager.getInstance().deleteConversation(groupId, true);
    }
}
