/*
 * Runnable that shows the at-mine bubble and fills its subject and formatted creation time from
 * the message's string attributes. If an attribute read throws, the trace is printed and the
 * bubble stays visible with whatever text was already set.
 */
package com.norlaro.maintain.activity;

import android.view.View;

import com.easemob.chat.EMMessage;
import com.easemob.exceptions.EaseMobException;

class AtMineUpdater implements Runnable {
    final MessageFragment fragment;
    private final EMMessage message;

    AtMineUpdater(MessageFragment fragment, EMMessage message) {
        this.fragment = fragment;
        this.message = message;
    }

    @Override
    public void run() {
        try {
            fragment.atBubble.setVisibility(View.VISIBLE);
            fragment.AtMine.setText(message.getStringAttribute("subject"));
            fragment.AtMineTime.setText(MessageFragment.getTime(message.getStringAttribute("createTime")));
        } catch (EaseMobException e) {
            e.printStackTrace();
        }
    }
}
