/*
 * Decides how to alert the user about incoming chat messages. handleMessage and handleMessages
 * drop muted messages, then reset the round counters if the app process is foreground, or else add
 * to them and post one status-bar notification; both finish in playSoundAndVibrate, which allows
 * at most one alert per second. saveMessage files a message into its conversation and only alerts.
 * Context, config and notification provider are looked up through AppContainer on each call, and
 * the public methods are synchronized because they share the counters, throttle time and cached
 * ringtone.
 */
package com.norlaro.maintain.chat.model;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.os.Vibrator;

import com.norlaro.maintain.chat.helper.AppContainer;
import com.norlaro.maintain.util.CommonUtils;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatOptions;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 新消息提醒：应用在后台时用 NotificationProvider 的内容发通知栏消息，并按聊天选项响铃、振动。
 * 设了免打扰的用户、群（EMChatOptions）和关掉的群消息提醒（ConfigProvider）不提醒。
 */
public class MessageProvider {

    /**
     * Channel used on API 26 and up, created on every notification with the app label as its name.
     */
    private static final String CHANNEL_ID = "chat_message";
    /**
     * Used when there is no provider, so each new notification replaces the previous one under
     * this id.
     */
    private static final int DEFAULT_NOTIFY_ID = 341;
    /** 两次响铃/振动之间至少隔的毫秒数 */
    private static final long NOTICE_INTERVAL = 1000;
    /**
     * Vibrator pattern of alternating wait and vibrate milliseconds, starting with a wait of 0;
     * played once because the repeat index is -1.
     */
    private static final long[] VIBRATE_PATTERN = {0, 180, 80, 120};

    /** 本轮通知里发来消息的会话 */
    private final HashSet<String> fromUsers = new HashSet<String>();
    /** 本轮通知里的消息条数 */
    private int notifyCount;
    private long lastNoticeTime;
    private Ringtone ringtone;

    public MessageProvider() {
    }

    /** 收到一条新消息 */
    public synchronized void handleMessage(EMMessage message) {
        Context context = getContext();
        // A null context means no container or initSdk has not run; muted messages are dropped
        // before any counting.
        if (context == null || isMuted(message)) {
            return;
        }
        // In the foreground no notification is posted, yet sound and vibration below still run.
        if (isAppInForeground(context)) {
            // 用户正看着应用，本轮通知重新计数
            fromUsers.clear();
            notifyCount = 0;
        } else {
            // Counted before sending so the text includes this message: messages from A, A, then B
            // give 2 senders and 3 messages.
            count(message);
            sendNotification(context, message);
        }
        playSoundAndVibrate(context);
    }

    /** 收到一批（离线）消息：一条通知，一次提醒 */
    public synchronized void handleMessages(List<EMMessage> messages) {
        Context context = getContext();
        // An empty list passes here but returns below, since nothing is left to notify.
        if (context == null || messages == null) {
            return;
        }
        List<EMMessage> notices = new ArrayList<EMMessage>();
        for (EMMessage message : messages) {
            if (!isMuted(message)) {
                notices.add(message);
            }
        }
        if (notices.isEmpty()) {
            return;
        }
        if (isAppInForeground(context)) {
            fromUsers.clear();
            notifyCount = 0;
        } else {
            for (EMMessage message : notices) {
                count(message);
            }
            // The last unmuted message supplies ticker, title, time and intent, while the counts
            // cover the whole batch, e.g. 5 messages from 2 senders give one notification.
            sendNotification(context, notices.get(notices.size() - 1));
        }
        playSoundAndVibrate(context);
    }

    /**
     * 前台界面收到的新消息：保证它在自己的会话里，然后响铃、振动（前台不发通知栏消息）。
     */
    public synchronized void saveMessage(EMMessage message) {
        // The message is stored even when muted or when no context is available; those only
        // suppress the alert.
        EMConversation conversation = EMChatManager.getInstance().getConversation(conversationId(message));
        conversation.addMessage(message);
        Context context = getContext();
        if (context != null && !isMuted(message)) {
            playSoundAndVibrate(context);
        }
    }

    private Context getContext() {
        AppContainer container = AppContainer.getInstance();
        return container != null ? container.appContext : null;
    }

    /** 单聊按发送人，群聊、聊天室按群 id */
    private static String conversationId(EMMessage message) {
        // E.g. a group message from A to group G files under G, a single chat from A under A.
        return message.getChatType() == EMMessage.ChatType.Chat ? message.getFrom() : message.getTo();
    }

    private boolean isMuted(EMMessage message) {
        // Command messages never alert.
        if (message.getType() == EMMessage.Type.CMD) {
            return true;
        }
        EMChatOptions options = EMChatManager.getInstance().getChatOptions();
        // Single chats are checked only against the per-user list; the group switch does not apply
        // to them.
        if (message.getChatType() == EMMessage.ChatType.Chat) {
            List<String> users = options.getUsersOfNotificationDisabled();
            return users != null && users.contains(message.getFrom());
        }
        ConfigProvider config = getConfig();
        // Every non-single chat, groups and chat rooms alike, is muted when the switch is off; a
        // missing config counts as on.
        if (config != null && !config.isGroupNotifyEnabled()) {
            return true;
        }
        List<String> groups = options.getGroupsOfNotificationDisabled();
        return groups != null && groups.contains(message.getTo());
    }

    private ConfigProvider getConfig() {
        AppContainer container = AppContainer.getInstance();
        return container != null ? container.getConfigProvider() : null;
    }

    private void count(EMMessage message) {
        fromUsers.add(conversationId(message));
        // Counters only grow here; they reset only when a message arrives while the app is
        // foreground.
        notifyCount++;
    }

    private void sendNotification(Context context, EMMessage message) {
        AppContainer container = AppContainer.getInstance();
        NotificationProvider provider = container != null ? container.getNotificationProvider() : null;
        String appName = context.getPackageManager().getApplicationLabel(context.getApplicationInfo()).toString();

        // Each provider answer that is null falls back to a default, so a provider may override
        // just some parts.
        String ticker = provider != null ? provider.getContent(message) : null;
        if (ticker == null) {
            ticker = message.getFrom() + ": " + CommonUtils.getMessageDigest(message, context);
        }
        String title = provider != null ? provider.getTitle(message) : null;
        if (title == null) {
            title = appName;
        }
        String text = provider != null ? provider.getTextWithCount(message, fromUsers.size(), notifyCount) : null;
        if (text == null) {
            text = fromUsers.size() + "个联系人发来" + notifyCount + "条消息";
        }
        // Notifications sharing an id replace each other; the same id is also the PendingIntent
        // request code.
        int notifyId = provider != null ? provider.getNotificationId(message) : DEFAULT_NOTIFY_ID;
        Intent intent = provider != null ? provider.createIntent(message) : null;
        if (intent == null) {
            // The launch intent may also be null; the notification is then posted without a tap
            // action.
            intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        }

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists with this id only updates its name.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, appName, NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        ApplicationInfo info = context.getApplicationInfo();
        // Falls back to a system chat icon when the app declares none, since a notification needs
        // a small icon.
        builder.setSmallIcon(info.icon != 0 ? info.icon : android.R.drawable.stat_notify_chat)
                .setWhen(message.getMsgTime())
                .setAutoCancel(true)
                .setTicker(ticker)
                .setContentTitle(title)
                .setContentText(text);
        if (intent != null) {
            int flags = PendingIntent.FLAG_UPDATE_CURRENT;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Explicit mutability is required when targeting API 31 and up; the flag exists
                // from API 23, hence the check.
                flags |= PendingIntent.FLAG_IMMUTABLE;
            }
            builder.setContentIntent(PendingIntent.getActivity(context, notifyId, intent, flags));
        }
        manager.notify(notifyId, builder.build());
    }

    /** 按聊天选项振动、播放通知铃声；静音模式和间隔太短时不提醒 */
    private void playSoundAndVibrate(Context context) {
        long now = System.currentTimeMillis();
        // E.g. two alerts 400 ms apart: the second is skipped. The time is stored before the
        // silent check, so a silenced alert still starts a new interval.
        if (now - lastNoticeTime < NOTICE_INTERVAL) {
            return;
        }
        lastNoticeTime = now;
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Silent ringer mode suppresses vibration as well as sound.
        if (audioManager != null && audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
            return;
        }
        EMChatOptions options = EMChatManager.getInstance().getChatOptions();
        if (options.getNoticedByVibrate()) {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                vibrator.vibrate(VIBRATE_PATTERN, -1);
            }
        }
        ConfigProvider config = getConfig();
        // Sound needs both the SDK option and the config switch; a missing config allows it.
        if (options.getNoticedBySound() && (config == null || config.isSoundEnabled())) {
            if (ringtone == null) {
                Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                // With no default notification sound the ringtone stays null and the lookup is
                // retried on the next alert.
                ringtone = uri != null ? RingtoneManager.getRingtone(context, uri) : null;
            }
            if (ringtone != null && !ringtone.isPlaying()) {
                ringtone.play();
            }
        }
    }

    private static boolean isAppInForeground(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager != null ? manager.getRunningAppProcesses() : null;
        if (processes == null) {
            return false;
        }
        int pid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.pid == pid) {
                // Only IMPORTANCE_FOREGROUND counts; a visible but not foreground process, or a
                // missing process list, is treated as background, so a notification is posted.
                return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }
}
