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

    VideoClickListener(ImageMessageLoadTask paramImageMessageLoadTask) {
        this.asyncTask = paramImageMessageLoadTask;
    }

    /**
     * Paths and secret come from the message's video body, not from the task. The body must be a
     * VideoMessageBody or the cast throws.
     */
    public void onClick(View paramView) {
        if (this.asyncTask.localPath != null) {
            VideoMessageBody videoBody = (VideoMessageBody) this.asyncTask.message.getBody();
            Intent localIntent1 = new Intent(this.asyncTask.activity, ShowVideoActivity.class);
            localIntent1.putExtra("localpath", videoBody.getLocalUrl());
            localIntent1.putExtra("secret", videoBody.getSecret());
            localIntent1.putExtra("remotepath", videoBody.getRemoteUrl());
            // Received, unacked messages are acked once for every chat type, groups included. A
            // failed ack is only logged.
            if ((this.asyncTask.message != null)
                    && (this.asyncTask.message.direct == EMMessage.Direct.RECEIVE)
                    && (!this.asyncTask.message.isAcked)) {
                this.asyncTask.message.isAcked = true;
                try {
                    EMChatManager.getInstance().ackMessageRead(
                            this.asyncTask.message.getFrom(),
                            this.asyncTask.message.getMsgId());
                } catch (Exception localException) {
                    localException.printStackTrace();
                }
            }
            this.asyncTask.activity.startActivity(localIntent1);
            return;
        }
    }
}
