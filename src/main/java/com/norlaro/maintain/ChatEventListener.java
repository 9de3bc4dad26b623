/*
 * Receives chat SDK events and turns them into app broadcasts and state changes. Ordinary and
 * offline messages stamp their conversation's extra field with the message time and are broadcast
 * under "updata_message". They are then handed to a worker thread, NewMessageTask or
 * OfflineMessagesTask, for provider handling. Command messages can revoke a message, change a
 * loaded group's member list and lazily register a toast receiver, while read and delivery acks
 * mark the message. The helper passed in supplies the context for every broadcast and
 * registration.
 */
package com.norlaro.maintain;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;

import com.norlaro.maintain.util.CommonUtils;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.CmdMessageBody;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.exceptions.EaseMobException;
import com.easemob.util.EMLog;

import java.util.List;

class ChatEventListener implements EMEventListener {
    /**
     * Created on the first command message and then kept, so the receiver is registered at most
     * once per listener.
     */
    private BroadcastReceiver toastReceiver;
    final ChatHelper chatHelper;

    ChatEventListener(ChatHelper chatHelper) {
        this.chatHelper= chatHelper;
        toastReceiver = null;
    }

    @Override
    public void onEvent(EMNotifierEvent emNotifierEvent) {
        // Only set when the event data is a single EMMessage; the command and ack branches read it
        // directly, so they expect that kind of data.
        EMMessage message = null;
        int i;
        if (emNotifierEvent.getData() instanceof EMMessage) {
            message = (EMMessage) emNotifierEvent.getData();
            EMLog.d("DemoHXSDKHelper", "receive the event : " + emNotifierEvent.getEvent() + "" + message.getMsgId());
        }
        switch (emNotifierEvent.getEvent()) {
            case EventNewMessage: // 普通消息
            {
                EMMessage message1 = (EMMessage) emNotifierEvent.getData();
                // For a group chat the conversation is keyed by the recipient, which is the group
                // id; otherwise the sender's conversation is stamped. The time is stored as a
                // decimal string, so a message time of 1234 becomes "1234".
                EMConversation conversation1 = EMChatManager.getInstance().getConversation(message1.getTo());
                if (conversation1.isGroup()) {
                    conversation1.setExtField(String.valueOf(message1.getMsgTime()));
                } else {
                    EMChatManager.getInstance().getConversation(message1.getFrom()).setExtField(String.valueOf(message1.getMsgTime()));
                }
                Intent intentData = new Intent("updata_message");
                intentData.putExtra("message", message1);
                //发送广播
                chatHelper.appContext.sendBroadcast(intentData);
                //异步加入handler防止阻塞当前线程
                new Thread(new NewMessageTask(this, message1))
                        .start();
            }
            break;
            case EventNewCMDMessage: {
                // The action string selects the branches below: a revoke is handled for any
                // conversation, member changes only for loaded groups.
                String action = ((CmdMessageBody) message.getBody()).action;//获取自定义action
                IntentFilter cmdFilter = new IntentFilter("easemob.demo.cmd.toast");
                //创建广播接收者
                if (toastReceiver == null) {
                    toastReceiver = new CmdToastReceiver(this);
                    chatHelper.appContext.registerReceiver(toastReceiver, cmdFilter);
                }
                EMConversation conversation = EMChatManager.getInstance().getConversation(message.getTo());
                // Looks the group up by the conversation's user name.
                EMGroup group = EMGroupManager.getInstance().getGroup(conversation.getUserName());
                if (action.equals("em_revoke")) {
                    // The resolved message is broadcast under the same action as new messages, so
                    // the same receivers refresh on a revoke.
                    EMMessage retractMessage = CommonUtils.resolveRevokedMessage(chatHelper.appContext, message);
                    Intent deleteMsg = new Intent("updata_message");
                    deleteMsg.putExtra("message", retractMessage);
                    chatHelper.appContext.sendBroadcast(deleteMsg);
                }
                // A group made or joined since login is not loaded yet (group is null); it comes
                // with all its members when it is fetched.
                if (conversation.isGroup() && group != null) {
                    if (action.equals("group_member_changed")) {//群成员变化广播
                        try {
                            // The groupId attribute holds comma-separated member ids, so "a,b"
                            // adds or removes both a and b according to the idAdd flag. A missing
                            // attribute raises EaseMobException, caught below, and the command
                            // message then stays in the conversation.
                            String groupId = message.getStringAttribute("groupId");
                            boolean isAdd = message.getBooleanAttribute("idAdd");
                            String[] ids = groupId.split(",");
                            for (String memberId : ids) {
                                if (isAdd) {
                                    group.addMember(memberId);
                                } else {
                                    group.removeMember(memberId);
                                }
                            }
                            //因为isGroup为true表示这个是群聊然后我们这是系统消息所以应该把这条消息删除掉，以免影响到我们应用的消息体验
                            conversation.removeMessage(message.getMsgId());
                        } catch (EaseMobException e) {
                            e.printStackTrace();
                        }
                    }
                    if (action.equals("create_group_cmd_message")) {// 创建群成员广播
                        try {
                            // Same comma-separated list, but members are only added; the command
                            // message is removed afterwards so it is not shown in the chat.
                            String[] ids = message.getStringAttribute("groupId").split(",");
                            int length = ids.length;
                            for (i = 0; i < length; i++) {
                                group.addMember(ids[i]);
                            }
                            conversation.removeMessage(message.getMsgId());
                        } catch (EaseMobException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            break;
            case EventReadAck:
                // Relies on message having been set above; both ack branches only update a flag on
                // the message object.
                message.setAcked(true);
                break;
            case EventDeliveryAck:
                message.setDelivered(true);
                break;
            case EventOfflineMessage: { //离线消息
                EMLog.d("DemoHXSDKHelper", "received offline messages");
                // Offline events carry a list of messages, cast unchecked.
                List<EMMessage> offlineMessages = (List<EMMessage>) emNotifierEvent.getData();
                for (int i1 = 0; i1 < offlineMessages.size(); i1++) {
                    EMMessage message1 = offlineMessages.get(i1);
                    EMConversation conversation2 = EMChatManager.getInstance().getConversation(message1.getTo());
                    if (conversation2.isGroup()) {
                        conversation2.setExtField(String.valueOf(message1.getMsgTime()));
                    } else {
                        EMChatManager.getInstance().getConversation(message1.getFrom()).setExtField(String.valueOf(message1.getMsgTime()));
                    }
                    Intent intentData = new Intent("updata_message");
                    intentData.putExtra("message", message1);
                    // One broadcast per message, in list order, before the whole batch goes to a
                    // single worker thread.
                    chatHelper.appContext.sendBroadcast(intentData);
                }
                new Thread(new OfflineMessagesTask(this, offlineMessages)).start();
                break;
            }
            default:
                break;
        }
    }
}
