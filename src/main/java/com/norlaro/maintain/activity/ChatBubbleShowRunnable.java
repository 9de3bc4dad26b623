/*
 * Shows OnlineCompletedActivity's chat bubble when run, so the change can be posted as a Runnable
 * to a view or a handler.
 */
package com.norlaro.maintain.activity;

import android.view.View;

final class ChatBubbleShowRunnable implements Runnable {

    final OnlineCompletedActivity activity;

    ChatBubbleShowRunnable(OnlineCompletedActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.chatBubble.setVisibility(View.VISIBLE);
    }
}
