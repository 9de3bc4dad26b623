/*
 * Reports a resent image's upload to its chat row. Each callback posts a runnable to the main
 * thread through the adapter's activity. Success and error also call refresh, so the row's send
 * status is redrawn from the message.
 */
package com.norlaro.maintain.chatui.adapter;

import com.easemob.EMCallBack;
import com.easemob.chat.EMMessage;

/**
 * 重发图片的回调：显示上传百分比，成功后隐藏，失败时提示；结束后刷新列表以更新发送状态。
 * 回调在 SDK 的线程上，界面操作都放到主线程。
 */
class SendProgressCallback2 implements EMCallBack {
    final ChatMessageAdapter adapter;
    private final EMMessage message;
    private final MessageViewHolder holder;

    SendProgressCallback2(ChatMessageAdapter adapter, EMMessage message, MessageViewHolder holder) {
        this.adapter = adapter;
        this.message = message;
        this.holder = holder;
    }

    @Override
    public void onSuccess() {
        adapter.activity.runOnUiThread(new HideProgressRunnable(this, holder));
        adapter.refresh();
    }

    @Override
    public void onProgress(int progress, String status) {
        // The status string is ignored; only the numeric progress is shown.
        adapter.activity.runOnUiThread(new ProgressTextRunnable(this, holder, progress));
    }

    @Override
    public void onError(int code, String error) {
        adapter.activity.runOnUiThread(new SendFailedRunnable(this, holder));
        adapter.refresh();
    }
}
