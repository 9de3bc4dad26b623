// Stand-in for com.easemob.chat.EMConversation of the Easemob chat SDK 2.x: the messages with one
// user, group or chat room, in time order, with unread count and an app-defined ext field.
// All messages of the conversation are kept by the chat service (the "database"); getAllMessages()
// is the part loaded into memory (the newest ones after a login), loadMoreMsgFromDB() pages older
// ones in.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {

    public enum EMConversationType {
        Chat, GroupChat, ChatRoom
    }

    private final String userName;
    private final EMConversationType type;
    /** every message of the conversation, oldest first */
    private final List<EMMessage> stored = new ArrayList<EMMessage>();
    /** the loaded messages, oldest first; the list handed out by getAllMessages() */
    private final List<EMMessage> loaded = new ArrayList<EMMessage>();
    private String extField;

    EMConversation(String userName, EMConversationType type) {
        this.userName = userName;
        this.type = type;
    }

    /** The other user's id, or the group / chat room id. */
    public String getUserName() {
        return userName;
    }

    public EMConversationType getType() {
        return type;
    }

    /** true for a group or a chat room. */
    public boolean isGroup() {
        return type != EMConversationType.Chat;
    }

    /** The loaded messages, oldest first (the live list). */
    public List<EMMessage> getAllMessages() {
        return loaded;
    }

    /** Count of all messages of the conversation, loaded or not. */
    public synchronized int getAllMsgCount() {
        return stored.size();
    }

    public synchronized int getUnreadMsgCount() {
        int count = 0;
        for (EMMessage message : stored) {
            if (message.isUnread()) {
                count++;
            }
        }
        return count;
    }

    public synchronized void markAllMessagesAsRead() {
        for (EMMessage message : stored) {
            message.setUnread(false);
        }
    }

    /** Newest loaded message, or null. */
    public synchronized EMMessage getLastMessage() {
        return loaded.isEmpty() ? null : loaded.get(loaded.size() - 1);
    }

    /** The loaded message at a position; reading it marks it read. */
    public synchronized EMMessage getMessage(int position) {
        EMMessage message = loaded.get(position);
        message.setUnread(false);
        return message;
    }

    /** A message of this conversation by id, loaded or not; null if there is none. */
    public synchronized EMMessage loadMessage(String msgId) {
        return find(stored, msgId);
    }

    /**
     * Loads up to pageSize messages older than startMsgId (older than the oldest loaded one when
     * startMsgId is null or unknown) in front of the loaded list, and returns them, oldest first.
     */
    public synchronized List<EMMessage> loadMoreMsgFromDB(String startMsgId, int pageSize) {
        EMMessage start = startMsgId != null ? find(stored, startMsgId) : null;
        if (start == null && !loaded.isEmpty()) {
            start = loaded.get(0);
        }
        int end = start != null ? stored.indexOf(start) : stored.size();
        List<EMMessage> page = new ArrayList<EMMessage>();
        for (int i = end - 1; i >= 0 && page.size() < pageSize; i--) {
            EMMessage message = stored.get(i);
            if (!loaded.contains(message)) {
                page.add(0, message);
            }
        }
        loaded.addAll(0, page);
        return page;
    }

    /** Adds a message in time order (a message already here, by id, is not added again). */
    public synchronized void addMessage(EMMessage message) {
        if (message == null || find(stored, message.getMsgId()) != null) {
            return;
        }
        insertByTime(stored, message);
        insertByTime(loaded, message);
    }

    public synchronized void removeMessage(String msgId) {
        EMMessage message = find(stored, msgId);
        if (message != null) {
            stored.remove(message);
            loaded.remove(message);
        }
    }

    public String getExtField() {
        return extField;
    }

    public void setExtField(String extField) {
        this.extField = extField;
    }

    /** Puts another instance of a stored message (same id) in place of the stored one. */
    synchronized void replaceMessage(EMMessage message) {
        EMMessage old = find(stored, message.getMsgId());
        if (old == null || old == message) {
            return;
        }
        stored.set(stored.indexOf(old), message);
        int i = loaded.indexOf(old);
        if (i >= 0) {
            loaded.set(i, message);
        }
    }

    synchronized void clear() {
        stored.clear();
        loaded.clear();
    }

    /** Forgets the loaded part (at logout); the messages stay stored. */
    synchronized void unload() {
        loaded.clear();
    }

    /** Loads the newest count messages when nothing is loaded yet. */
    synchronized void loadLatest(int count) {
        if (loaded.isEmpty() && !stored.isEmpty()) {
            loaded.addAll(stored.subList(Math.max(0, stored.size() - count), stored.size()));
        }
    }

    private static EMMessage find(List<EMMessage> messages, String msgId) {
        if (msgId == null) {
            return null;
        }
        for (int i = messages.size() - 1; i >= 0; i--) {
            if (msgId.equals(messages.get(i).getMsgId())) {
                return messages.get(i);
            }
        }
        return null;
    }

    private static void insertByTime(List<EMMessage> messages, EMMessage message) {
        int i = messages.size();
        while (i > 0 && messages.get(i - 1).getMsgTime() > message.getMsgTime()) {
            i--;
        }
        messages.add(i, message);
    }
}
