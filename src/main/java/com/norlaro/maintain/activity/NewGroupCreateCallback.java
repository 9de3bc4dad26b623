/*
 * Callback for an operation on a group message. On success it records message.getMsgTime() as text
 * in the activity's conversation ext field, then posts NewGroupStartRunnable to open the group
 * screens.
 */
package com.norlaro.maintain.activity;

import com.easemob.EMCallBack;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMMessage;

class NewGroupCreateCallback implements EMCallBack {

    final NewOnlineActivity activity;

    private final EMMessage message;

    private final EMGroup group;

    NewGroupCreateCallback(NewOnlineActivity activity, EMMessage message, EMGroup group) {
        this.activity = activity;
        this.message = message;
        this.group = group;
    }

    @Override
    public void onSuccess() {
        activity.conversation.setExtField(String.valueOf(message.getMsgTime()));
        // runOnUiThread is used because the runnable's screen work must run on the main thread,
        // whichever thread calls onSuccess.
        activity.runOnUiThread(new NewGroupStartRunnable(this, group));
    }

    @Override
    public void onError(int i, String s) {

    }

    @Override
    public void onProgress(int i, String s) {

    }
}
