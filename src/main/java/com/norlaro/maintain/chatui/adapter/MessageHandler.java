/*
 * Handler that updates the chat adapter's list, keyed on what. A value of 0 rebuilds the adapter's
 * message array from the conversation in comparator order, then hands the joined text of the text
 * messages to onTextCollected. A value of 1 scrolls the session list to its last row, and 2
 * scrolls it to the row given in arg1. Scrolling happens only when the adapter's context is a
 * SessionActivity, and any other what value is ignored.
 */
package com.norlaro.maintain.chatui.adapter;

import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

import com.norlaro.maintain.chatui.session.SessionActivity;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.Type;
import com.easemob.chat.TextMessageBody;

import java.util.Collections;

class MessageHandler extends Handler {
    final ChatMessageAdapter adapter;

    MessageHandler(ChatMessageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                collectTextMessages();
                break;
            case 1:
                if (adapter.context instanceof SessionActivity) {
                    ListView listView = ((SessionActivity) adapter.context).getListView();
                    // Guards the empty case: with zero messages, length - 1 would be -1.
                    if (adapter.messages.length > 0) {
                        listView.setSelection(adapter.messages.length - 1);
                    }
                }
                break;
            case 2: {
                int position = msg.arg1;
                if (adapter.context instanceof SessionActivity) {
                    ListView listView = ((SessionActivity) adapter.context).getListView();
                    // arg1 is used unchecked as the row index to select.
                    listView.setSelection(position);
                }
                break;
            }
        }
    }

    /**
     * 收集消息的文字内容
     */
    private void collectTextMessages() {
        // 存放文字消息的StringBuffer
        StringBuffer sb = new StringBuffer();
        // Sorting is skipped when the conversation holds no messages.
        if (adapter.conversation.getAllMessages().size() > 0) {
            // 集合排序
            Collections.sort(adapter.conversation.getAllMessages(), adapter.messageComparator);
        }
        /** 负责把集合中的内容根据下标取出放到数组里面 **/
        adapter.messages = adapter.conversation.getAllMessages().toArray(
                new EMMessage[adapter.conversation.getAllMessages().size()]);
        // Only TXT messages add text, and their bodies are appended with no separator, so "hi"
        // followed by "ok" gives "hiok".
        for (int i = 0; i < adapter.messages.length; i++) {
            adapter.conversation.getMessage(i);
            if (adapter.messages[i].getType().equals(Type.TXT)) {
                sb.append(((TextMessageBody) adapter.messages[i].getBody())
                        .getMessage());
            }
        }//end for

        // The buffer is passed on even when it is empty, for example when no message is of type
        // TXT.
        adapter.onTextCollected(sb);
    }
}
