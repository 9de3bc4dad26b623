/*
 * Runnable that shows the work-notice bubble and fills its time and title from the message's
 * createTime and subject attributes. If an attribute read throws, the trace is printed and the
 * bubble stays visible with partly updated text.
 */
package com.norlaro.maintain.activity;

import android.view.View;

import com.easemob.chat.EMMessage;
import com.easemob.exceptions.EaseMobException;

class WorkNoticeUpdater implements Runnable {
    final MessageFragment fragment;
    private final EMMessage message;

    WorkNoticeUpdater(MessageFragment fragment, EMMessage message) {
        this.fragment = fragment;
        this.message = message;
    }

    @Override
    public void run() {
        try {
            fragment.workNoticeBubble.setVisibility(View.VISIBLE);
            fragment.WorkNoticeTime.setText(MessageFragment.getTime(message.getStringAttribute("createTime")));
            fragment.WorkNotice.setText(message.getStringAttribute("subject"));
        } catch (EaseMobException e) {
            e.printStackTrace();
        }
    }
}
