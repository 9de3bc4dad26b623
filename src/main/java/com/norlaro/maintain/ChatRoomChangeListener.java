/*
 * Turns chat-room events from the chat SDK into short Chinese notices for the user. Each callback
 * builds its text and hands it to showToast, which registers one ValueToastReceiver on the
 * application context the first time it runs. It then broadcasts the text in the "value" extra
 * under a private action for the receiver to display. When the kicked member is the current user,
 * the room is also left locally before the notice is sent.
 */
package com.norlaro.maintain;

import android.content.Intent;
import android.content.IntentFilter;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatRoomChangeListener;

/**
 * 聊天室变动监听：把事件用 Toast 告诉用户。回调不在主线程，所以通过广播（ValueToastReceiver，
 * 第一次提示时注册）转到主线程显示。
 */
class ChatRoomChangeListener implements EMChatRoomChangeListener {

    /**
     * The broadcast and the receiver's IntentFilter share this action string, so the two must stay
     * identical or no notice arrives.
     */
    private static final String ROOM_CHANGE_ACTION = "chatroom_change_toast";

    final ChatHelper chatHelper;
    private ValueToastReceiver toastReceiver;

    ChatRoomChangeListener(ChatHelper chatHelper) {
        this.chatHelper = chatHelper;
    }

    @Override
    public void onChatRoomDestroyed(String roomId, String roomName) {
        showToast("聊天室" + roomName + "已解散");
    }

    @Override
    public void onMemberJoined(String roomId, String participant) {
        showToast(participant + "加入了聊天室");
    }

    @Override
    public void onMemberExited(String roomId, String roomName, String participant) {
        showToast(participant + "离开了聊天室" + roomName);
    }

    @Override
    public void onMemberKicked(String roomId, String roomName, String participant) {
        // Only a kick of the current user needs local cleanup. A null participant skips that
        // cleanup and is reported like any other kick.
        if (participant != null && participant.equals(EMChatManager.getInstance().getCurrentUser())) {
            // 自己被移出聊天室，本地的聊天室会话也去掉
            EMChatManager.getInstance().leaveChatRoom(roomId);
            showToast("你已被移出聊天室" + roomName);
        } else {
            showToast(participant + "被移出了聊天室" + roomName);
        }
    }

    /**
     * Marked synchronized so that two callbacks arriving together cannot both see a null receiver
     * and register it twice.
     */
    private synchronized void showToast(String value) {
        if (toastReceiver == null) {
            toastReceiver = new ValueToastReceiver(this);
            chatHelper.appContext.registerReceiver(toastReceiver, new IntentFilter(ROOM_CHANGE_ACTION));
        }
        Intent intent = new Intent(ROOM_CHANGE_ACTION);
        intent.putExtra("value", value);
        chatHelper.appContext.sendBroadcast(intent);
    }
}
