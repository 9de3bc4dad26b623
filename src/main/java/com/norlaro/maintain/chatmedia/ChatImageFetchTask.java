/*
 * Asks the chat SDK to fetch the load task's message again. ChatImageLoadTask runs it on a new
 * thread when nothing was decoded for a failed message and a network is available.
 */
package com.norlaro.maintain.chatmedia;

import com.easemob.chat.EMChatManager;

/**
 * @Title: ChatImageFetchTask
 * @Package com.norlaro.maintain.chatmedia
 */
class ChatImageFetchTask implements Runnable {

    final ChatImageLoadTask asyncTask;

    ChatImageFetchTask(ChatImageLoadTask asyncTask) {
        this.asyncTask = asyncTask;
    }

    public void run() {
        EMChatManager.getInstance().asyncFetchMessage(this.asyncTask.message);
    }
}
