/*
 * Handles a tap on a file message. A file that exists at filePath is opened with FileUtils2;
 * otherwise ShowNormalFileActivity is started with the message body as the msgbody extra. Received
 * messages outside chat rooms are then acknowledged as read.
 */
package com.norlaro.maintain.chatui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.norlaro.maintain.chatui.ShowNormalFileActivity;
import com.norlaro.maintain.util.FileUtils2;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.NormalFileMessageBody;
import com.easemob.exceptions.EaseMobException;

import java.io.File;

class NormalFileClickListener implements View.OnClickListener {

    final ChatMessageAdapter adapter;
    private final String filePath;  //文件路径
    private final NormalFileMessageBody body;   //消息内容
    private final EMMessage message;

    NormalFileClickListener(ChatMessageAdapter adapter, String filePath, NormalFileMessageBody body, EMMessage message) {
        this.adapter = adapter;
        this.filePath = filePath;
        this.body = body;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        File file = new File(filePath);
        if (file != null && file.exists()) {
            // 文件存在，直接打开文件
            FileUtils2.openFile(file, adapter.context);
        } else {
            // 文件不存在，进入文件显示页面
            adapter.context.startActivity(new Intent(adapter.context, ShowNormalFileActivity.class).putExtra("msgbody", body));
        }
        // Sent messages and chat-room messages get no read ack. The check runs after opening, so
        // the file is shown even if the ack then fails.
        if (message.direct == EMMessage.Direct.RECEIVE && message.getChatType() != EMMessage.ChatType.ChatRoom) {
            try {
                EMChatManager.getInstance().ackMessageRead(message.getFrom(), message.getMsgId());
                // Set only when ackMessageRead returns without throwing; an EaseMobException
                // leaves isAcked unchanged and is only logged.
                message.isAcked = true;
            } catch (EaseMobException e) {
                e.printStackTrace();
            }
        }
    }

}
