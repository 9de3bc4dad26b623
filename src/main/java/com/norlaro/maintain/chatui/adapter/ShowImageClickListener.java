/*
 * Click handler for an image message: it opens ShowBigImageActivity, passing a file Uri when the
 * local file exists and otherwise the body's secret and the remote path. For a received one-to-one
 * message that is not yet acked, it sends a read ack before the activity starts.
 */
package com.norlaro.maintain.chatui.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.norlaro.maintain.chatui.ShowBigImageActivity;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.ChatType;
import com.easemob.chat.ImageMessageBody;

import java.io.File;

class ShowImageClickListener implements View.OnClickListener {

    final ChatMessageAdapter adapter;
    private final String filePath;
    private final EMMessage message;
    private final String remotePath;

    ShowImageClickListener(ChatMessageAdapter adapter, String filePath, EMMessage message, String remotePath) {
        this.adapter = adapter;
        this.filePath = filePath;
        this.message = message;
        this.remotePath = remotePath;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.activity, ShowBigImageActivity.class);
        // filePath must be non-null, because new File throws a NullPointerException on null.
        File file = new File(filePath);
        if (file.exists()) {
            Uri uri = Uri.fromFile(file);
            intent.putExtra("uri", uri);
        } else {
            // With no local file, the body is cast to ImageMessageBody, so this listener fits
            // image messages only.
            ImageMessageBody body = (ImageMessageBody) message.getBody();
            intent.putExtra("secret", body.getSecret());
            intent.putExtra("remotepath", remotePath);
        }
        // Acks go only to received messages in single chats; group and chat-room messages are
        // skipped, and isAcked prevents a second ack on a later click.
        if (message != null && message.direct == EMMessage.Direct.RECEIVE && !message.isAcked && message.getChatType() != ChatType.GroupChat && message.getChatType() != ChatType.ChatRoom) {
            try {
                EMChatManager.getInstance().ackMessageRead(message.getFrom(), message.getMsgId());
                // The flag is set only if ackMessageRead returns without throwing; after an
                // exception it stays false and the image still opens.
                message.isAcked = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        adapter.activity.startActivity(intent);

    }
}
