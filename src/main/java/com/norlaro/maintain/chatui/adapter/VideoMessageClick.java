/*
 * Opens ShowVideoActivity for a tapped video message, passing the body's local path, secret and
 * remote path as extras. Before that, a received message that is not a group or chat-room message
 * and is not yet acknowledged is marked acked, and a read acknowledgement is sent through
 * EMChatManager.
 */
package com.norlaro.maintain.chatui.adapter;

import android.content.Intent;
import android.view.View;

import com.norlaro.maintain.chatui.ShowVideoActivity;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.ChatType;
import com.easemob.chat.EMMessage.Direct;
import com.easemob.chat.VideoMessageBody;

class VideoMessageClick implements View.OnClickListener {
    final ChatMessageAdapter adapter;
    private final EMMessage message;

    VideoMessageClick(ChatMessageAdapter adapter, EMMessage message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        // The cast assumes this listener is attached only to rows whose body is a
        // VideoMessageBody.
        VideoMessageBody videoBody = (VideoMessageBody) message
                .getBody();
        Intent intent = new Intent(adapter.context, ShowVideoActivity.class);
        intent.putExtra("localpath", videoBody
                .getLocalUrl());
        intent.putExtra("secret", videoBody.getSecret());
        intent.putExtra("remotepath", videoBody
                .getRemoteUrl());
        // The acknowledgement is skipped for group and chat-room messages; only received,
        // unacknowledged messages of other chat types qualify.
        if (message != null
                && message.direct == Direct.RECEIVE
                && !message.isAcked
                && message.getChatType() != ChatType.GroupChat
                && message.getChatType() != ChatType.ChatRoom) {
            // The flag is set before the network call, so the message stays marked as acked even
            // if ackMessageRead throws, and a second tap sends no acknowledgement.
            message.isAcked = true;
            try {
                EMChatManager.getInstance().ackMessageRead(
                        message.getFrom(), message.getMsgId());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The video screen opens whether or not the acknowledgement succeeded, because the
        // exception is only printed.
        adapter.context.startActivity(intent);

    }
}
