package com.norlaro.maintain.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

/**
 * @Title: MessageDispatcher
 * @Package com.norlaro.maintain.util
 */
public class MessageDispatcher {

    private Handler handler;
    private Context context;
    private Message message;

    public MessageDispatcher(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        // One Message is built per dispatcher and sendDefault reuses it. Android refuses a Message
        // that is still queued.
        this.message = new Message();
    }

    public void sendDefault() {
        message.what = 0;
        handler.sendMessage(message);
    }
}
