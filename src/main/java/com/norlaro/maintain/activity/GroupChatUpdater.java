/*
 * Runnable that stores, for the current user, that the chat bubble is on, shows that bubble, and
 * passes the message to the fragment to refresh the chat row. It needs a non-null current user.
 */
package com.norlaro.maintain.activity;

import android.view.View;

import com.easemob.chat.EMMessage;

class GroupChatUpdater implements Runnable {
    final MessageFragment fragment;
    private final EMMessage message;

    GroupChatUpdater(MessageFragment fragment, EMMessage message) {
        this.fragment = fragment;
        this.message = message;
    }

    @Override
    public void run() {
        fragment.bubbleDB.setSingleBubble(BaseActivity.currUser.getId(), true);
        fragment.groupChatBubble.setVisibility(View.VISIBLE);
        fragment.updataSingleChat(message);
    }
}
