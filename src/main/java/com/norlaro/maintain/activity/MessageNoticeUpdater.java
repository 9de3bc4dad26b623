/*
 * Runnable that shows the message-notice bubble and fills its time and text. The text is a label
 * chosen from the message's type attribute, followed by its comments attribute.
 */
package com.norlaro.maintain.activity;

import android.view.View;

import com.easemob.chat.EMMessage;
import com.easemob.exceptions.EaseMobException;

class MessageNoticeUpdater implements Runnable {
    final MessageFragment fragment;
    private final EMMessage message;

    MessageNoticeUpdater(MessageFragment fragment, EMMessage message) {
        this.fragment = fragment;
        this.message = message;
    }

    @Override
    public void run() {
        try {
            fragment.messageNoticeBubble.setVisibility(View.VISIBLE);
            StringBuffer sb = new StringBuffer();
            fragment.MessageNoticeTime.setText(MessageFragment.getTime(message.getStringAttribute("submit_time")));
            // Types 0, 1 and 2 each pick a bracketed label; any other number adds no prefix. For
            // example, type 1 with comments abc shows the second label followed by abc, while type
            // 5 shows just abc.
            switch (Integer.valueOf(message.getStringAttribute("type"))) {
                case 0:
                    sb.append("[系统消息]：");
                    break;
                case 1:
                    sb.append("[审核消息]：");
                    break;
                case 2:
                    sb.append("[授权消息]：");
                    break;
            }
            sb.append(message.getStringAttribute("comments"));
            fragment.MessageNotice.setText(sb.toString());
        } catch (EaseMobException e) {
            e.printStackTrace();
        }
    }
}
