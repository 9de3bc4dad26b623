// Stand-in for com.easemob.chat.EMMessage of the Easemob chat SDK 2.x: one chat message (type,
// chat type, direction, send status and progress, sender and receiver, body, attributes).
// Parcelable: an EMMessage read back from a Parcel in this process is the stored instance of the
// same id when the chat service still holds it, so later status changes stay visible.
package com.easemob.chat;

import android.os.Parcel;
import android.os.Parcelable;

import com.easemob.exceptions.EaseMobException;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class EMMessage implements Parcelable {

    public enum Type {
        TXT, IMAGE, VIDEO, LOCATION, VOICE, FILE, CMD
    }

    public enum ChatType {
        Chat, GroupChat, ChatRoom
    }

    public enum Direct {
        SEND, RECEIVE
    }

    /** CREATE: made but not handed to sendMessage yet. */
    public enum Status {
        SUCCESS, FAIL, INPROGRESS, CREATE
    }

    private static final AtomicLong ids = new AtomicLong(System.currentTimeMillis() * 1000);

    public Status status = Status.CREATE;
    public Direct direct;
    /** upload progress of a sent file, 0..100 */
    public int progress;
    /** a received message: read ack sent; a sent message: the receiver has read it */
    public boolean isAcked;

    private boolean delivered;
    private boolean listened;
    private boolean unread;
    private int error;
    private String msgId;
    private String from;
    private String to;
    private long msgTime;
    private Type type;
    private ChatType chatType = ChatType.Chat;
    private MessageBody body;
    private final Map<String, Object> attributes = new LinkedHashMap<String, Object>();

    private EMMessage(Type type, Direct direct) {
        this.type = type;
        this.direct = direct;
        this.msgId = String.valueOf(ids.incrementAndGet());
        this.msgTime = System.currentTimeMillis();
    }

    /** A message to send; the sender is the logged-in user. */
    public static EMMessage createSendMessage(Type type) {
        EMMessage message = new EMMessage(type, Direct.SEND);
        message.from = EMChatManager.getInstance().getCurrentUser();
        return message;
    }

    /**
     * A message that arrived from the network for the logged-in user (the network side fills in
     * setFrom, setReceipt, body and attributes, then hands it to EMChatManager.receiveMessage).
     */
    public static EMMessage createReceiveMessage(Type type) {
        EMMessage message = new EMMessage(type, Direct.RECEIVE);
        message.to = EMChatManager.getInstance().getCurrentUser();
        message.status = Status.SUCCESS;
        message.unread = true;
        return message;
    }

    /** Sets the body; a message has one body, a later body replaces the earlier one. */
    public void addBody(MessageBody body) {
        this.body = body;
    }

    public MessageBody getBody() {
        return body;
    }

    /** The receiver: a user id, or the group / chat room id. */
    public void setReceipt(String to) {
        this.to = to;
    }

    public String getTo() {
        return to;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getFrom() {
        return from;
    }

    public String getMsgId() {
        return msgId;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public void setAttribute(String key, String value) {
        putAttribute(key, value);
    }

    public void setAttribute(String key, boolean value) {
        putAttribute(key, value);
    }

    public void setAttribute(String key, JSONObject value) {
        putAttribute(key, value);
    }

    private synchronized void putAttribute(String key, Object value) {
        attributes.put(key, value);
    }

    /** Any attribute as text (a JSONObject as its JSON); throws when the attribute isn't set. */
    public synchronized String getStringAttribute(String key) throws EaseMobException {
        Object value = attributes.get(key);
        if (value == null) {
            throw new EaseMobException("attribute " + key + " not found");
        }
        return value.toString();
    }

    public synchronized String getStringAttribute(String key, String defaultValue) {
        Object value = attributes.get(key);
        return value != null ? value.toString() : defaultValue;
    }

    /** A boolean attribute (also "true"/"false" text); throws when it isn't set or isn't one. */
    public synchronized boolean getBooleanAttribute(String key) throws EaseMobException {
        Object value = attributes.get(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if ("true".equals(value) || "false".equals(value)) {
            return Boolean.parseBoolean((String) value);
        }
        throw new EaseMobException("attribute " + key + " not found or not a boolean");
    }

    public boolean getBooleanAttribute(String key, boolean defaultValue) {
        try {
            return getBooleanAttribute(key);
        } catch (EaseMobException e) {
            return defaultValue;
        }
    }

    public void setAcked(boolean acked) {
        isAcked = acked;
    }

    public void setDelivered(boolean delivered) {
        this.delivered = delivered;
    }

    /** Error code of the last failed send (0 when none). */
    public int getError() {
        return error;
    }

    /** A voice message that has been played. */
    public boolean isListened() {
        return listened;
    }

    void setListened(boolean listened) {
        this.listened = listened;
    }

    void setError(int error) {
        this.error = error;
    }

    boolean isUnread() {
        return unread;
    }

    void setUnread(boolean unread) {
        this.unread = unread;
    }

    /** This message as the receiving side stores it: same id, time, content; a received message. */
    EMMessage copyForReceiver() {
        EMMessage copy = new EMMessage(type, Direct.RECEIVE);
        copy.msgId = msgId;
        copy.msgTime = msgTime;
        copy.from = from;
        copy.to = to;
        copy.chatType = chatType;
        copy.status = Status.SUCCESS;
        copy.unread = true;
        copy.body = body != null ? body.copy() : null;
        synchronized (this) {
            copy.attributes.putAll(attributes);
        }
        return copy;
    }

    @Override
    public String toString() {
        return "EMMessage{" + msgId + " " + type + " " + chatType + " " + from + "->" + to + " " + status + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(msgId);
        dest.writeString(from);
        dest.writeString(to);
        dest.writeLong(msgTime);
        dest.writeInt(type.ordinal());
        dest.writeInt(chatType.ordinal());
        dest.writeInt(direct.ordinal());
        dest.writeInt(status.ordinal());
        dest.writeInt(progress);
        dest.writeInt(error);
        dest.writeBooleanArray(new boolean[]{isAcked, delivered, listened, unread});
        synchronized (this) {
            dest.writeString(new JSONObject(attributes).toString());
        }
        dest.writeParcelable(body, flags);
    }

    public static final Parcelable.Creator<EMMessage> CREATOR = new Parcelable.Creator<EMMessage>() {
        @Override
        public EMMessage createFromParcel(Parcel in) {
            EMMessage message = new EMMessage(Type.TXT, Direct.SEND);
            message.msgId = in.readString();
            message.from = in.readString();
            message.to = in.readString();
            message.msgTime = in.readLong();
            message.type = Type.values()[in.readInt()];
            message.chatType = ChatType.values()[in.readInt()];
            message.direct = Direct.values()[in.readInt()];
            message.status = Status.values()[in.readInt()];
            message.progress = in.readInt();
            message.error = in.readInt();
            boolean[] flags = new boolean[4];
            in.readBooleanArray(flags);
            message.isAcked = flags[0];
            message.delivered = flags[1];
            message.listened = flags[2];
            message.unread = flags[3];
            try {
                JSONObject json = new JSONObject(in.readString());
                Iterator<String> keys = json.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    message.attributes.put(key, json.get(key));
                }
            } catch (JSONException e) {
                // attributes were written by writeToParcel as a JSON object
            }
            message.body = in.readParcelable(MessageBody.class.getClassLoader());
            EMMessage stored = EMChatManager.getInstance().getMessage(message.msgId);
            return stored != null ? stored : message;
        }

        @Override
        public EMMessage[] newArray(int size) {
            return new EMMessage[size];
        }
    };
}
