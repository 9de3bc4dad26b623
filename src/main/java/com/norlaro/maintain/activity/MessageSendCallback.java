/*
 * Only onSuccess acts: it posts a SetMessageTimeTask carrying the sent message to the
 * OnlineEditActivity's UI thread. Errors and progress are ignored.
 */
package com.norlaro.maintain.activity;

import com.easemob.EMCallBack;
import com.easemob.chat.EMMessage;

/**
 * "发起了新的在线任务"群消息的发送回调。成功后在界面线程把消息时间记入会话的扩展字段，会话列表按它排序。
 */
class MessageSendCallback implements EMCallBack {

    final OnlineEditActivity activity;

    private final EMMessage message;

    MessageSendCallback(OnlineEditActivity activity, EMMessage message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void onSuccess() {
        activity.runOnUiThread(new SetMessageTimeTask(this, message));
    }

    @Override
    public void onError(int code, String error) {
    }

    @Override
    public void onProgress(int progress, String status) {
    }
}
