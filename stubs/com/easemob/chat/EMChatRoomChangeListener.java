// Stand-in for com.easemob.chat.EMChatRoomChangeListener of the Easemob chat SDK 2.x: chat room
// events (registered with EMChatManager.addChatRoomChangeListener).
package com.easemob.chat;

public interface EMChatRoomChangeListener {

    void onChatRoomDestroyed(String roomId, String roomName);

    void onMemberJoined(String roomId, String participant);

    void onMemberExited(String roomId, String roomName, String participant);

    void onMemberKicked(String roomId, String roomName, String participant);
}
