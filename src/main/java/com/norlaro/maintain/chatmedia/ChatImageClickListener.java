/*
 * Opens the full-size image viewer when a decoded chat image is tapped, reading the paths,
 * activity and message that ChatImageLoadTask stored while loading. If the local file exists it is
 * passed as a "uri" extra; otherwise the remote path is passed. A received one-to-one message that
 * is not yet acked is marked acked and reported as read before the viewer starts.
 */
package com.norlaro.maintain.chatmedia;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.norlaro.maintain.chatui.ShowBigImageActivity;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;

import java.io.File;

/**
 * @Title: ChatImageClickListener
 * @Package com.norlaro.maintain.chatmedia
 */
class ChatImageClickListener implements View.OnClickListener {

    /**
     * Shared with the load task. Its fields are filled in doInBackground, before showImage
     * attaches this listener.
     */
    final ChatImageLoadTask asyncTask;

    ChatImageClickListener(ChatImageLoadTask asyncTask) {
        this.asyncTask = asyncTask;
    }

    /**
     * Does nothing while localPath is null. Passes the local image file as a URI when it exists,
     * otherwise the remote path for the viewer to load.
     */
    public void onClick(View v) {
        if (this.asyncTask.localPath != null) {
            Intent intent = new Intent(this.asyncTask.activity,
                    ShowBigImageActivity.class);
            File file = new File(this.asyncTask.localPath);
            if (file.exists()) {
                Uri uri = Uri.fromFile(file);
                intent.putExtra("uri", uri);
            } else {
                intent.putExtra("remotepath", this.asyncTask.remotePath);
            }
            this.asyncTask.message.getChatType();
            if ((this.asyncTask.message != null)
                    && (this.asyncTask.message.direct == EMMessage.Direct.RECEIVE)
                    && (!this.asyncTask.message.isAcked)
                    && (this.asyncTask.message.getChatType() != EMMessage.ChatType.GroupChat)
                    && (this.asyncTask.message.getChatType() != EMMessage.ChatType.ChatRoom)) {
                // The flag is set before the network ack, so a later tap never resends the read
                // receipt, even if this ack throws.
                this.asyncTask.message.isAcked = true;
                try {
                    EMChatManager.getInstance().ackMessageRead(
                            this.asyncTask.message.getFrom(),
                            this.asyncTask.message.getMsgId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            this.asyncTask.activity.startActivity(intent);
            return;
        }
    }
}
