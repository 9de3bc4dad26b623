/*
 * Fetches a voice message again in the background and then refreshes its list. doInBackground
 * hands the owner's message to EMChatManager.asyncFetchMessage, and onPostExecute, on the UI
 * thread, calls notifyDataSetChanged on the owner's adapter; the raw AsyncTask overrides only cast
 * and delegate to the typed helpers.
 */
package com.norlaro.maintain.voice;

import android.os.AsyncTask;

import com.easemob.chat.EMChatManager;

class FetchMessageTask extends AsyncTask {
    final VoicePlayClickListener owner;

    protected Void fetchMessage(Void params[])
    {
        EMChatManager.getInstance().asyncFetchMessage(owner.message);
        return null;
    }

    protected void notifyAdapter(Void result)
    {
        super.onPostExecute(result);
        owner.adapter.notifyDataSetChanged();
    }

    FetchMessageTask(VoicePlayClickListener listener)
    {
        super();
        owner = listener;
    }

    @Override
    protected Object doInBackground(Object[] parms) {
        return fetchMessage((Void[])parms);
    }

    @Override
    protected void onPostExecute(Object result) {
        notifyAdapter((Void)result);
    }
}
