/*
 * Runs on the UI thread once a file post's reply has been accepted. It hides the progress text and
 * the download view, shows the open view, and saves true under the message id in ConfigStore,
 * reaching the context through the callback, its listener and the adapter.
 */
package com.norlaro.maintain.chatui.adapter;

import android.view.View;

import com.norlaro.maintain.chatui.util.ConfigStore;
import com.easemob.chat.EMMessage;

class DownloadCompleteRunnable implements Runnable {

    final FileDownloadCallback callback;
    private final MessageViewHolder holder;
    private final EMMessage message;

    DownloadCompleteRunnable(FileDownloadCallback callback, MessageViewHolder holder, EMMessage message) {
        this.callback = callback;
        this.holder = holder;
        this.message = message;
    }

    @Override
    public void run() {
        holder.progressText.setVisibility(View.GONE);
        holder.downloadView.setVisibility(View.GONE);
        holder.openView.setVisibility(View.VISIBLE);

        ConfigStore.saveBoolean(callback.listener.adapter.context, message.getMsgId(), true);
    }

}
