/*
 * Builds the notification parts for incoming chat messages: no title, id 0, content made from the
 * sender and a message digest, and a count-based text. createIntent decides which screen a tap
 * opens. While a call or meeting is active, only a toast is shown and the plain session intent is
 * returned. Single chats from particular senders open their own screens. Other single chats and
 * group or chat room messages open the session screen with the ids and a chatType code.
 */
package com.norlaro.maintain;

import android.content.Intent;

import com.norlaro.maintain.chat.model.NotificationProvider;
import com.norlaro.maintain.chatui.AtMineActivity;
import com.norlaro.maintain.chatui.CompanyMessageActivity;
import com.norlaro.maintain.chatui.WorkNoticeActy;
import com.norlaro.maintain.chatui.session.SessionActivity;
import com.norlaro.maintain.monitoring.AlarmRemindActivity;
import com.norlaro.maintain.util.CommonUtils;
import com.norlaro.maintain.util.ToastUtil;
import com.easemob.chat.EMMessage;
import com.easemob.exceptions.EaseMobException;

class MessageNotificationProvider implements NotificationProvider {
    final ChatHelper chatHelper;

    MessageNotificationProvider(ChatHelper chatHelper) {
        this.chatHelper=chatHelper;
    }

    @Override
    public String getTitle(EMMessage message) {
        return null;
    }

    @Override
    public String getTextWithCount(EMMessage message, int c, int count) {
        String latestText ="";
        if (message.getFrom().equals("")) {
            // Every branch builds the same value, the count as text followed by latestText.
            latestText =  count + latestText;
        } else if (message.getFrom().equals("")) {
            latestText =  count + latestText;
        } else if (message.getFrom().equals("")) {
            latestText =  count + latestText;
        } else {
            latestText =  count + latestText;
        }
        return latestText;
    }

    @Override
    public int getNotificationId(EMMessage message) {
        return 0;
    }

    @Override
    public String getContent(EMMessage message) {
        // The digest comes from CommonUtils, and the sender id is prefixed to the result below.
        String ticker = CommonUtils.getMessageDigest(message, chatHelper.appContext);
        ticker = (message.getType() == EMMessage.Type.TXT) ? ticker.replaceAll("", "") : ticker;
        ticker = message.getFrom() + "" + ticker;
        return ticker;
    }

    @Override
    public Intent createIntent(EMMessage message) {
        // Default target, returned without extras when a call or meeting is active.
        Intent intent = new Intent(chatHelper.appContext, SessionActivity.class);
        // 正在通话或会议中时只做提示
        if (chatHelper.isCallActive) {
            ToastUtil.showToast("");
        } else if (chatHelper.isMeetingActive) {
            ToastUtil.showToast("");
        } else {
            EMMessage.ChatType chatType = message.getChatType();
            if (chatType == EMMessage.ChatType.Chat) { // 单聊信息
                if (message.getFrom().equals("")) {
                    intent = new Intent(chatHelper.appContext, WorkNoticeActy.class);
                } else if (message.getFrom().equals("")) {
                    intent = new Intent(chatHelper.appContext, AtMineActivity.class);
                } else if (message.getFrom().equals("")) {
                    intent = new Intent(chatHelper.appContext, CompanyMessageActivity.class);
                } else if (message.getFrom().equals("alarm_sender")){//告警提醒
                    intent = new Intent(chatHelper.appContext,AlarmRemindActivity.class);
                }else {
                    try {
                        // chatType 1 marks a single chat. If the usernick attribute is missing,
                        // the exception is printed and the intent keeps only userName, with no
                        // nick or chatType.
                        intent.putExtra("userName", message.getFrom());
                        intent.putExtra("nick", message.getStringAttribute("usernick"));
                        intent.putExtra("chatType", 1);
                    } catch (EaseMobException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // 群聊信息
                // message.getTo()为群聊id
                intent.putExtra("groupId", message.getTo());
                // chatType 2 marks group chats, and any other non-single type, such as a chat
                // room, gets 3.
                if (chatType == EMMessage.ChatType.GroupChat) {
                    intent.putExtra("chatType", 2);
                } else {
                    intent.putExtra("chatType", 3);
                }
            }
        }
        return intent;
    }
}
