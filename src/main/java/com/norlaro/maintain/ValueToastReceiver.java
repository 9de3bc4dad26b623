/*
 * Broadcast receiver that shows the intent's "value" extra as a short toast. It uses the chat
 * helper's context, reached through the ChatRoomChangeListener it was given, rather than the
 * context passed to onReceive.
 */
package com.norlaro.maintain;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

class ValueToastReceiver extends BroadcastReceiver {
    final ChatRoomChangeListener listener;

    ValueToastReceiver(ChatRoomChangeListener chatRoomChangeListener) {
        this.listener= chatRoomChangeListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Toast.makeText(listener.chatHelper.appContext, intent.getStringExtra("value"), Toast.LENGTH_SHORT).show();
    }
}
