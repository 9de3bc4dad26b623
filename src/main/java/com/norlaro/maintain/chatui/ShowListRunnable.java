/*
 * Hides the conversation screen's empty view, shows its list view, then calls refresh to fill it.
 */
package com.norlaro.maintain.chatui;

import android.view.View;

class ShowListRunnable implements Runnable {
    final ConversationActivity activity;
    ShowListRunnable(ConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.empty_view.setVisibility(View.GONE);
		activity.listView.setVisibility(View.VISIBLE);
		activity.refresh();
    }
}
