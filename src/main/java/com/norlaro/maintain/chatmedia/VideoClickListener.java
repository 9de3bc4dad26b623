/*
 * Starts the video activity for a tapped message, passing the body's local URL, secret and remote
 * URL read through the ImageMessageLoadTask that attached this listener. A received message not
 * yet acked is marked acked and reported read first, whatever its chat type. The image listener,
 * by contrast, skips group and room chats.
 */
package com.norlaro.maintain.chatmedia;

import android.content.Intent;
import android.view.View;

import com.norlaro.maintain.chatui.ShowVideoActivity;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.VideoMessageBody;

/**
 * @Title: VideoClickListener
 * @Package com.norlaro.maintain.chatmedia
 */
class VideoClickListener implements View.OnClickListener {

    final ImageMessageLoadTask asyncTask;

    VideoClickListener(ImageMessageLoadTask asyncTask) {
        this.asyncTask = asyncTask;
    }

    public void onClick(View v) {
        // Only this null check uses the task's localPath. The extras come from the message body,
        // which must be a VideoMessageBody or the cast throws.
        if (this.asyncTask.localPath != null) {
            VideoMessageBody videoBody = (VideoMessageBody) this.asyncTask.message.getBody();
            Intent intent = new Intent(this.asyncTask.activity, ShowVideoActivity.class);
            intent.putExtra("localpath", videoBody.getLocalUrl());
            intent.putExtra("secret", videoBody.getSecret());
            intent.putExtra("remotepath", videoBody.getRemoteUrl());
            if ((this.asyncTask.message != null)
                    && (this.asyncTask.message.direct == EMMessage.Direct.RECEIVE)
                    && (!this.asyncTask.message.isAcked)) {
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
