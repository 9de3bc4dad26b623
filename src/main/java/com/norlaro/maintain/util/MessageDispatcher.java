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
        // sendDefault obtains a fresh Message for each dispatch. Android refuses a Message
        // that is still queued.
        this.message = new Message();
    }

    public void sendDefault() {
        message = Message.obtain();
        message.what = 0;
        handler.sendMessage(message);
    }
}
