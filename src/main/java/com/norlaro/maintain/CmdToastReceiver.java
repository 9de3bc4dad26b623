/*
 * Broadcast receiver, registered by ChatEventListener for "easemob.demo.cmd.toast", that shows the
 * intent's "cmd_value" extra as a short toast using the chat helper's context rather than the
 * context passed in.
 */
package com.norlaro.maintain;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

class CmdToastReceiver extends BroadcastReceiver {
    final ChatEventListener listener;

    CmdToastReceiver(ChatEventListener chatEventListener) {
        this.listener= chatEventListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Toast.makeText(listener.chatHelper.appContext, intent.getStringExtra("cmd_value"), Toast.LENGTH_SHORT).show();
    }
}
