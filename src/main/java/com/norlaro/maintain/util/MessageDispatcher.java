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

    public MessageDispatcher(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    public void sendDefault() {
        // A fresh Message for each dispatch: Android refuses a Message that is still queued.
        Message message = Message.obtain();
        message.what = 0;
        handler.sendMessage(message);
    }
}
