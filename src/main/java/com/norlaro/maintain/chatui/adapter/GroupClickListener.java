/*
 * Handles a tap on a group row. With a forward message id set, it builds a ChatSender for the
 * group's conversation and shows a toast; otherwise it opens SessionActivity for the group. Either
 * way, the hosting activity is then finished.
 */
package com.norlaro.maintain.chatui.adapter;

import android.content.Intent;
import android.view.View;

import com.norlaro.maintain.chatui.session.SessionActivity;
import com.norlaro.maintain.chatui.util.ChatSender;
import com.norlaro.maintain.util.TextUtil;
import com.norlaro.maintain.util.ToastUtil;
import com.easemob.chat.EMChatManager;

class GroupClickListener implements View.OnClickListener {

    final GroupListAdapter adapter;
    private final String groupId;
    private final String groupName;

    GroupClickListener(GroupListAdapter adapter, String groupId, String groupName) {
        this.adapter = adapter;
        this.groupId = groupId;
        this.groupName = groupName;
    }

    @Override
    public void onClick(View v) {
        // The branch depends only on forwardMsgId, fixed when the adapter was built, so every row
        // of one list takes the same path.
        if (!TextUtil.isEmpty(adapter.forwardMsgId)) {
            // 转发消息
            new ChatSender(adapter.activity,
                    EMChatManager.getInstance().getConversation(groupId),
                    EMChatManager.getInstance().getConversation(groupId).getUserName(),
                    adapter.forwardMsgId);
            ToastUtil.showToast("转发成功");
        } else {
            // 进入会话
            Intent intent = new Intent(adapter.context, SessionActivity.class);
            // it is group chat
            intent.putExtra("chatType", 2);
            intent.putExtra("groupId", groupId);
            intent.putExtra("groupName", groupName);
            intent.putExtra("forward_msg_id", adapter.forwardMsgId);
            adapter.context.startActivity(intent);
        }
        // Runs after both branches, so the list's activity closes whether a message was forwarded
        // or a session opened.
        adapter.activity.finish();
    }

}
