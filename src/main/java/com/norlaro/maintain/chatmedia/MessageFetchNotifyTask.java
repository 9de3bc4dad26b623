/*
 * Asks the chat SDK to fetch an ImageMessageLoadTask's message in the background. Then, on the UI
 * thread, it calls notifyDataSetChanged on the adapter that task stored, so the list redraws.
 */
package com.norlaro.maintain.chatmedia;

import android.os.AsyncTask;

import com.easemob.chat.EMChatManager;

/**
 * @Title: MessageFetchNotifyTask
 * @Package com.norlaro.maintain.chatmedia
 */
class MessageFetchNotifyTask extends AsyncTask {

    final ImageMessageLoadTask asyncTask;

    MessageFetchNotifyTask(ImageMessageLoadTask asyncTask) {
        this.asyncTask = asyncTask;
    }

    protected Void fetchMessage(Void... params) {
        EMChatManager.getInstance().asyncFetchMessage(this.asyncTask.message);
        return null;
    }

    protected void notifyAdapter(Void result) {
        // Relies on loadImage having stored the adapter. This task is only started from showImage,
        // which runs after that.
        this.asyncTask.adapter.notifyDataSetChanged();
    }

    @Override
    protected Object doInBackground(Object... params) {
        return fetchMessage((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        this.notifyAdapter((Void) result);
    }
}
