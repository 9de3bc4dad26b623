// Stand-in for com.easemob.chat.EMChatManager of the Easemob chat SDK 2.x: login / logout,
// conversations, sending and receiving messages, event and connection listeners, chat options.
//
// The chat service runs inside the app's process (nothing leaves the machine):
// - every account that logs in on this device has its conversations kept in memory;
// - sendMessage stores the message in its conversation, "uploads" a file body in place (the file
//   gets a file: URL and a secret), marks the message SUCCESS or FAIL and calls the EMCallBack as the
//   SDK does; a copy goes to each receiving account of this device (1:1 receiver, group members),
//   which gets it as an offline message at its next login;
// - receiveMessage(EMMessage) is where the network side hands in a message for this device: it is
//   stored in its conversation and EventNewMessage / EventNewCMDMessage goes to the registered
//   EMEventListeners (CMD messages are not stored, as in the SDK). Messages for an account that is
//   not logged in wait and arrive as EventOfflineMessage just after its login (on the main thread,
//   after what the login callback handed to it); a group's waiting messages go when it is dissolved.
// - events are held back until EMChat.setAppInited() has been called, as the SDK does.
package com.easemob.chat;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMConversation.EMConversationType;
import com.easemob.chat.EMMessage.ChatType;
import com.easemob.chat.EMMessage.Direct;
import com.easemob.chat.EMMessage.Status;
import com.easemob.chat.EMMessage.Type;
import com.easemob.exceptions.EaseMobException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {

    // error codes this stand-in hands to EMCallBack.onError
    static final int ERROR_INVALID_ACCOUNT = -1005;
    static final int ERROR_NOT_LOGGED_IN = -1001;
    static final int ERROR_NO_RECEIVER = -1002;
    static final int ERROR_FILE_NOT_FOUND = -1003;
    static final int ERROR_NOT_GROUP_MEMBER = -1004;

    /** messages loaded into memory per conversation after a login */
    private static final int MESSAGES_LOADED = 20;
    private static final String PREF_LOGIN_USER = "login_user";

    private static final EMChatManager instance = new EMChatManager();

    /** one account of the chat service: its conversations and the messages waiting for its login */
    private static class Account {
        final String user;
        final Hashtable<String, EMConversation> conversations = new Hashtable<String, EMConversation>();
        final List<EMMessage> offline = new ArrayList<EMMessage>();

        Account(String user) {
            this.user = user;
        }
    }

    private static class EventRegistration {
        final EMEventListener listener;
        final List<EMNotifierEvent.Event> events;

        EventRegistration(EMEventListener listener, EMNotifierEvent.Event[] events) {
            this.listener = listener;
            this.events = events != null ? Arrays.asList(events) : null;
        }

        boolean wants(EMNotifierEvent.Event event) {
            return events == null || events.contains(event);
        }
    }

    private final Map<String, Account> accounts = new HashMap<String, Account>();
    /** stands in while no one is logged in */
    private final Account nobody = new Account(null);
    private volatile Account current;
    private final List<EventRegistration> eventListeners = new CopyOnWriteArrayList<EventRegistration>();
    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<EMConnectionListener>();
    private final List<EMChatRoomChangeListener> chatRoomListeners = new CopyOnWriteArrayList<EMChatRoomChangeListener>();
    private final List<EMNotifierEvent> heldEvents = new ArrayList<EMNotifierEvent>();
    private final EMChatOptions options = new EMChatOptions();
    private String gcmProjectNumber;

    private EMChatManager() {
    }

    public static EMChatManager getInstance() {
        return instance;
    }

    // ---------------------------------------------------------------- session

    /** EMChat.init: saved options; the session of the user still logged in when the app last ran. */
    void onInit(SharedPreferences prefs) {
        options.attach(prefs);
        String user = prefs.getString(PREF_LOGIN_USER, null);
        if (user != null) {
            startSession(user);
            deliverOffline();
            EMGroupManager.getInstance().onOfflineDelivered(user);
        }
    }

    /**
     * Logs a user in (on a worker thread). The credentials are those the app's own server gave the
     * user; the in-process service only refuses an empty name or password.
     */
    public void login(final String username, final String password, final EMCallBack callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
                    if (callback != null) {
                        callback.onError(ERROR_INVALID_ACCOUNT, "username or password is empty");
                    }
                    return;
                }
                Account before = current;
                if (before != null && !before.user.equals(username)) {
                    logout();
                }
                startSession(username);
                if (callback != null) {
                    callback.onSuccess();
                }
                // they come in from the network a moment later: after what the login callback
                // handed to the main thread (the app loads its groups and conversations there)
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        deliverOffline();
                        EMGroupManager.getInstance().onOfflineDelivered(username);
                    }
                });
            }
        }, "em-login").start();
    }

    public void logout() {
        synchronized (this) {
            if (current == null) {
                return;
            }
            for (EMConversation conversation : current.conversations.values()) {
                conversation.unload();
            }
            current = null;
        }
        EMGroupManager.getInstance().onLogout();
        SharedPreferences prefs = EMChat.getInstance().getPrefs();
        if (prefs != null) {
            prefs.edit().remove(PREF_LOGIN_USER).apply();
        }
    }

    /** Logs out on a worker thread, then calls the callback (which may be null). */
    public void logout(final EMCallBack callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                logout();
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        }, "em-logout").start();
    }

    /** The logged-in user's id, or null. */
    public String getCurrentUser() {
        Account account = current;
        return account != null ? account.user : null;
    }

    private void startSession(String user) {
        synchronized (this) {
            Account account = account(user);
            if (current == account) {
                return;
            }
            for (EMConversation conversation : account.conversations.values()) {
                conversation.unload();
            }
            current = account;
        }
        SharedPreferences prefs = EMChat.getInstance().getPrefs();
        if (prefs != null) {
            prefs.edit().putString(PREF_LOGIN_USER, user).apply();
        }
        EMGroupManager.getInstance().onLogin(user);
        for (EMConnectionListener listener : connectionListeners) {
            listener.onConnected();
        }
    }

    private synchronized Account account(String user) {
        Account account = accounts.get(user);
        if (account == null) {
            account = new Account(user);
            accounts.put(user, account);
        }
        return account;
    }

    private Account me() {
        Account account = current;
        return account != null ? account : nobody;
    }

    // ---------------------------------------------------------------- conversations

    /** The conversation with a user or group (made when there is none; a known group id gives a group conversation). */
    public synchronized EMConversation getConversation(String username) {
        EMConversationType type = EMGroupManager.getInstance().isGroupId(username)
                ? EMConversationType.GroupChat : EMConversationType.Chat;
        return getConversationByType(username, type);
    }

    public synchronized EMConversation getConversationByType(String username, EMConversationType type) {
        Hashtable<String, EMConversation> conversations = me().conversations;
        EMConversation conversation = conversations.get(username);
        if (conversation == null) {
            conversation = new EMConversation(username, type);
            conversations.put(username, conversation);
        }
        conversation.loadLatest(MESSAGES_LOADED);
        return conversation;
    }

    /** The logged-in user's conversations by id (the live table). */
    public Hashtable<String, EMConversation> getAllConversations() {
        return me().conversations;
    }

    /** Loads the newest messages of every conversation into memory. */
    public synchronized void loadAllConversations() {
        for (EMConversation conversation : me().conversations.values()) {
            conversation.loadLatest(MESSAGES_LOADED);
        }
    }

    /** A stored message of the logged-in user by id, or null. */
    public synchronized EMMessage getMessage(String msgId) {
        for (EMConversation conversation : me().conversations.values()) {
            EMMessage message = conversation.loadMessage(msgId);
            if (message != null) {
                return message;
            }
        }
        return null;
    }

    /** Deletes every message of a conversation; the conversation stays. */
    public synchronized boolean clearConversation(String username) {
        EMConversation conversation = me().conversations.get(username);
        if (conversation == null) {
            return false;
        }
        conversation.clear();
        return true;
    }

    /** Deletes a conversation with its messages (isGroup: the caller means a group conversation). */
    public synchronized boolean deleteConversation(String username, boolean isGroup) {
        return username != null && me().conversations.remove(username) != null;
    }

    /** Leaves a chat room: its conversation goes. */
    public synchronized void leaveChatRoom(String roomId) {
        EMConversation conversation = roomId != null ? me().conversations.get(roomId) : null;
        if (conversation != null && conversation.getType() == EMConversationType.ChatRoom) {
            me().conversations.remove(roomId);
        }
    }

    private EMConversation conversationOf(Account account, EMMessage message) {
        String key;
        EMConversationType type;
        if (message.getChatType() == ChatType.GroupChat) {
            key = message.getTo();
            type = EMConversationType.GroupChat;
        } else if (message.getChatType() == ChatType.ChatRoom) {
            key = message.getTo();
            type = EMConversationType.ChatRoom;
        } else {
            key = message.direct == Direct.SEND ? message.getTo() : message.getFrom();
            type = EMConversationType.Chat;
        }
        EMConversation conversation = account.conversations.get(key);
        if (conversation == null) {
            conversation = new EMConversation(key, type);
            account.conversations.put(key, conversation);
        }
        return conversation;
    }

    // ---------------------------------------------------------------- sending

    /**
     * Sends a message of the logged-in user: stored at once in its conversation (CMD messages are
     * not stored) as INPROGRESS, then on a worker thread a file body is "uploaded" (progress in
     * message.progress and onProgress), and the message ends SUCCESS (onSuccess) or FAIL with
     * getError() (onError).
     */
    public void sendMessage(final EMMessage message, final EMCallBack callback) {
        final Account account;
        synchronized (this) {
            account = current;
            message.direct = Direct.SEND;
            if (message.getFrom() == null && account != null) {
                message.setFrom(account.user);
            }
            message.status = Status.INPROGRESS;
            message.progress = 0;
            message.setError(0);
            if (account != null && message.getTo() != null && message.getType() != Type.CMD) {
                conversationOf(account, message).addMessage(message);
            }
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                transmit(account, message, callback);
            }
        }, "em-send").start();
    }

    private void transmit(Account account, EMMessage message, EMCallBack callback) {
        int error = 0;
        String reason = null;
        if (account == null) {
            error = ERROR_NOT_LOGGED_IN;
            reason = "not logged in";
        } else if (TextUtils.isEmpty(message.getTo())) {
            error = ERROR_NO_RECEIVER;
            reason = "the message has no receiver";
        } else if (message.getBody() == null) {
            error = ERROR_NO_RECEIVER;
            reason = "the message has no body";
        } else if (message.getChatType() == ChatType.GroupChat) {
            EMGroup group = EMGroupManager.getInstance().serverGroup(message.getTo());
            if (group != null && !group.hasMember(account.user)) {
                error = ERROR_NOT_GROUP_MEMBER;
                reason = "not a member of group " + message.getTo();
            }
        }
        if (error == 0 && message.getBody() instanceof FileMessageBody
                && !upload(message, (FileMessageBody) message.getBody(), callback)) {
            error = ERROR_FILE_NOT_FOUND;
            reason = "file not found: " + ((FileMessageBody) message.getBody()).getLocalUrl();
        }
        if (error != 0) {
            message.setError(error);
            message.status = Status.FAIL;
            if (callback != null) {
                callback.onError(error, reason);
            }
            return;
        }
        message.status = Status.SUCCESS;
        routeToReceivers(message);
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /** The file stays where it is; it gets a file: URL and a secret as its "remote" copy. */
    private boolean upload(EMMessage message, FileMessageBody body, EMCallBack callback) {
        File file = body.getLocalUrl() != null ? new File(body.getLocalUrl()) : null;
        if (file == null || !file.isFile()) {
            return false;
        }
        for (int progress = 20; progress <= 100; progress += 20) {
            message.progress = progress;
            if (callback != null) {
                callback.onProgress(progress, null);
            }
        }
        body.remoteUrl = Uri.fromFile(file).toString();
        body.secret = UUID.randomUUID().toString();
        if (body instanceof ImageMessageBody) {
            ((ImageMessageBody) body).thumbnailUrl = body.remoteUrl;
        }
        return true;
    }

    /** A sent message reaches the receiving accounts of this device (waiting for their login). */
    private void routeToReceivers(EMMessage message) {
        List<String> receivers = new ArrayList<String>();
        if (message.getChatType() == ChatType.Chat) {
            receivers.add(message.getTo());
        } else if (message.getChatType() == ChatType.GroupChat) {
            EMGroup group = EMGroupManager.getInstance().serverGroup(message.getTo());
            if (group != null) {
                receivers.addAll(group.getMembers());
            }
        }
        // a chat room message reaches only who is in the room at the time: no one else is here
        for (String receiver : receivers) {
            if (!receiver.equals(message.getFrom())) {
                deliver(receiver, message.copyForReceiver());
            }
        }
    }

    /** Stores an edited message (body, type, attributes) in place of the stored one of the same id. */
    public synchronized void updateMessageBody(EMMessage message) {
        for (EMConversation conversation : me().conversations.values()) {
            if (conversation.loadMessage(message.getMsgId()) != null) {
                conversation.replaceMessage(message);
                return;
            }
        }
    }

    // ---------------------------------------------------------------- receiving

    /**
     * The network side: a message that arrived for this device (build it with
     * EMMessage.createReceiveMessage, setFrom, setReceipt for a group or another user, setChatType,
     * addBody, setAttribute). A 1:1 message goes to its receiver; a group message to the logged-in
     * user when a member (other members of this device get it at their login). For the logged-in
     * user it is stored in its conversation (not a CMD message) and EventNewMessage /
     * EventNewCMDMessage goes to the registered listeners, on the calling thread (held back until
     * EMChat.setAppInited()).
     */
    public void receiveMessage(EMMessage message) {
        String me = getCurrentUser();
        message.direct = Direct.RECEIVE;
        message.status = Status.SUCCESS;
        message.setUnread(true);
        if (message.getChatType() == ChatType.Chat) {
            if (message.getTo() == null) {
                message.setReceipt(me);
            }
            if (message.getTo() != null) {
                deliver(message.getTo(), message);
            }
            return;
        }
        EMGroup group = message.getChatType() == ChatType.GroupChat
                ? EMGroupManager.getInstance().serverGroup(message.getTo()) : null;
        if (group != null) {
            for (String member : group.getMembers()) {
                if (!member.equals(message.getFrom()) && !member.equals(me)) {
                    deliver(member, message.copyForReceiver());
                }
            }
        }
        if (me != null && !me.equals(message.getFrom()) && (group == null || group.hasMember(me))) {
            deliver(me, message);
        }
    }

    private void deliver(String user, EMMessage message) {
        synchronized (this) {
            Account account = current;
            if (account == null || !account.user.equals(user)) {
                account(user).offline.add(message);
                return;
            }
            if (message.getType() != Type.CMD) {
                conversationOf(account, message).addMessage(message);
            }
        }
        dispatch(new EMNotifierEvent(message.getType() == Type.CMD
                ? EMNotifierEvent.Event.EventNewCMDMessage : EMNotifierEvent.Event.EventNewMessage, message));
    }

    /** A group is dissolved: its messages that waited for its former members go undelivered. */
    synchronized void dropGroupMessages(String groupId) {
        for (Account account : accounts.values()) {
            for (Iterator<EMMessage> it = account.offline.iterator(); it.hasNext();) {
                EMMessage message = it.next();
                if (message.getChatType() == ChatType.GroupChat && groupId.equals(message.getTo())) {
                    it.remove();
                }
            }
        }
    }

    /** Messages that waited for the logged-in user: stored, then one EventOfflineMessage (CMDs after it). */
    private void deliverOffline() {
        List<EMMessage> messages = new ArrayList<EMMessage>();
        List<EMMessage> commands = new ArrayList<EMMessage>();
        synchronized (this) {
            Account account = current;
            if (account == null || account.offline.isEmpty()) {
                return;
            }
            for (EMMessage message : account.offline) {
                if (message.getType() == Type.CMD) {
                    commands.add(message);
                } else {
                    conversationOf(account, message).addMessage(message);
                    messages.add(message);
                }
            }
            account.offline.clear();
        }
        if (!messages.isEmpty()) {
            dispatch(new EMNotifierEvent(EMNotifierEvent.Event.EventOfflineMessage, messages));
        }
        for (EMMessage command : commands) {
            dispatch(new EMNotifierEvent(EMNotifierEvent.Event.EventNewCMDMessage, command));
        }
    }

    /** Sends the read ack of a received message: it is read here, and the sender's copy is acked. */
    public void ackMessageRead(String from, String msgId) throws EaseMobException {
        synchronized (this) {
            Account account = current;
            if (account == null) {
                throw new EaseMobException("not logged in");
            }
            EMMessage message = getMessage(msgId);
            if (message != null) {
                message.setUnread(false);
            }
            Account sender = from != null ? accounts.get(from) : null;
            if (sender != null && sender != account) {
                for (EMConversation conversation : sender.conversations.values()) {
                    EMMessage sent = conversation.loadMessage(msgId);
                    if (sent != null) {
                        sent.isAcked = true;
                    }
                }
            }
        }
    }

    /**
     * Fetches the file of a received file message (thumbnail, voice) to its local path, from its
     * file: URL on this device. The message ends SUCCESS when the local file is there, else FAIL.
     * Blocks; call it off the UI thread.
     */
    public void asyncFetchMessage(EMMessage message) {
        if (!(message.getBody() instanceof FileMessageBody)) {
            return;
        }
        FileMessageBody body = (FileMessageBody) message.getBody();
        File local = body.getLocalUrl() != null ? new File(body.getLocalUrl()) : null;
        if (local != null && local.isFile()) {
            message.status = Status.SUCCESS;
            return;
        }
        File source = null;
        if (body.getRemoteUrl() != null) {
            Uri uri = Uri.parse(body.getRemoteUrl());
            if ("file".equals(uri.getScheme()) && uri.getPath() != null) {
                source = new File(uri.getPath());
            } else if (uri.getScheme() == null) {
                source = new File(body.getRemoteUrl());
            }
        }
        if (source == null || !source.isFile()) {
            message.status = Status.FAIL;
            return;
        }
        if (local == null) {
            Context context = EMChat.getInstance().getAppContext();
            File dir = context != null ? new File(context.getFilesDir(), "chat") : source.getParentFile();
            local = new File(dir, source.getName());
        }
        try {
            copy(source, local);
            body.localUrl = local.getAbsolutePath();
            message.status = Status.SUCCESS;
        } catch (IOException e) {
            message.status = Status.FAIL;
        }
    }

    private static void copy(File from, File to) throws IOException {
        File dir = to.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("can't make " + dir);
        }
        InputStream in = new FileInputStream(from);
        try {
            OutputStream out = new FileOutputStream(to);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }

    /** A voice message has been played. */
    public void setMessageListened(EMMessage message) {
        message.setListened(true);
    }

    // ---------------------------------------------------------------- listeners, options

    public void registerEventListener(EMEventListener listener) {
        registerEventListener(listener, null);
    }

    /** Registers (or re-registers) a listener for the given events only. */
    public void registerEventListener(EMEventListener listener, EMNotifierEvent.Event[] events) {
        unregisterEventListener(listener);
        eventListeners.add(new EventRegistration(listener, events));
    }

    public void unregisterEventListener(EMEventListener listener) {
        for (EventRegistration registration : eventListeners) {
            if (registration.listener == listener) {
                eventListeners.remove(registration);
            }
        }
    }

    /** Gets onConnected at once when a user is logged in, then at every login. */
    public void addConnectionListener(EMConnectionListener listener) {
        if (listener == null || connectionListeners.contains(listener)) {
            return;
        }
        connectionListeners.add(listener);
        if (current != null) {
            listener.onConnected();
        }
    }

    public void addChatRoomChangeListener(EMChatRoomChangeListener listener) {
        if (listener != null && !chatRoomListeners.contains(listener)) {
            chatRoomListeners.add(listener);
        }
    }

    public EMChatOptions getChatOptions() {
        return options;
    }

    /** Project number for GCM push; there is no push service here, so it is only kept. */
    public void setGCMProjectNumber(String number) {
        gcmProjectNumber = number;
    }

    /** The broadcast action of an incoming voice/video call. */
    public String getIncomingCallBroadcastAction() {
        Context context = EMChat.getInstance().getAppContext();
        return (context != null ? context.getPackageName() + "." : "") + "easemob.incomingcall";
    }

    /**
     * The broadcast action of a new message. The stand-in delivers new messages through the
     * registered EMEventListeners only, as the SDK does once listeners are registered.
     */
    public String getNewMessageBroadcastAction() {
        Context context = EMChat.getInstance().getAppContext();
        return (context != null ? context.getPackageName() + "." : "") + "easemob.newmsg";
    }

    /**
     * Downloads the file behind a remote URL (a file: URL on this device) to localPath on a worker
     * thread, reporting progress, then onSuccess, or onError when there is no such file.
     */
    public void downloadFile(final String remoteUrl, final String localPath, Map<String, String> headers,
            final EMCallBack callback) {
        new Thread(new Runnable() {
            public void run() {
                Uri uri = remoteUrl != null ? Uri.parse(remoteUrl) : null;
                File source = uri == null ? null : new File(uri.getScheme() == null ? remoteUrl : uri.getPath());
                if (source == null || !source.isFile()) {
                    callback.onError(ERROR_FILE_NOT_FOUND, "no such file: " + remoteUrl);
                    return;
                }
                try {
                    callback.onProgress(0, null);
                    copy(source, new File(localPath));
                    callback.onProgress(100, null);
                    callback.onSuccess();
                } catch (IOException e) {
                    new File(localPath).delete();
                    callback.onError(ERROR_FILE_NOT_FOUND, e.getMessage());
                }
            }
        }).start();
    }

    /** Hangs up the current voice/video call: the in-process service places no calls, so there is none. */
    public void endCall() {
    }

    /**
     * An activity of the app came to the front. The SDK used it to clear its own notifications;
     * this stand-in posts none (the app's MessageProvider does), so there is nothing to clear.
     */
    public void activityResumed() {
    }

    void flushHeldEvents() {
        List<EMNotifierEvent> held;
        synchronized (heldEvents) {
            held = new ArrayList<EMNotifierEvent>(heldEvents);
            heldEvents.clear();
        }
        for (EMNotifierEvent event : held) {
            dispatch(event);
        }
    }

    private void dispatch(EMNotifierEvent event) {
        synchronized (heldEvents) {
            if (!EMChat.getInstance().isAppInited()) {
                heldEvents.add(event);
                return;
            }
        }
        for (EventRegistration registration : eventListeners) {
            if (registration.wants(event.getEvent())) {
                registration.listener.onEvent(event);
            }
        }
    }
}
