/*
 * Receives the results posted by the group fetch task. For what 18 it parses the group description
 * as JSON. When the desc field is "1", it flags the online-group bubble and refreshes the
 * online-task row. Any other value flags the chat bubble and refreshes the chat row. All other
 * codes, including 19, go only to the base handler.
 */
package com.norlaro.maintain.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMMessage;

class MessageHandler extends Handler {
    final MessageFragment fragment;

    MessageHandler(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 18:
                Bundle data = (Bundle) msg.obj;
                EMGroup emgroup = data.getParcelable("group");
                EMMessage message1 = data.getParcelable("message");
                // The description must be JSON text. If the desc key is missing, getString gives
                // null, which takes the chat branch below.
                String desc = JSONObject.parseObject(emgroup.getDescription()).getString("desc");

                if ("1".equals(desc)) {
                    // The bubble flag is saved only when a user is set, but the bubble is shown
                    // either way.
                    if (BaseActivity.currUser != null) {
                        fragment.bubbleDB.setOnlineGroupBubble(BaseActivity.currUser.getId(), true);
                    }
                    fragment.projectGroupBubble.setVisibility(View.VISIBLE);
                    fragment.updataOnlineTask(message1);
                } else {
                    if (BaseActivity.currUser != null) {
                        fragment.bubbleDB.setSingleBubble(BaseActivity.currUser.getId(), true);
                    }
                    fragment.groupChatBubble.setVisibility(View.VISIBLE);
                    fragment.updataSingleChat(message1);
                }
                break;
        }

        super.handleMessage(msg);
    }
}
