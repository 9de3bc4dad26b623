/*
 * Base singleton that owns chat SDK setup and the objects other chat code reaches through
 * getInstance; each constructor call overwrites the static instance. initSdk fixes the order:
 * store the context, build the config, stop outside the main process, init the SDK, apply options
 * from the config, build both providers, attach the connection listener, register the call
 * receiver, and only then mark itself done.
 */
package com.norlaro.maintain.chat.helper;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

import com.norlaro.maintain.chat.model.BaseConfig;
import com.norlaro.maintain.chat.model.ConfigProvider;
import com.norlaro.maintain.chat.model.MessageProvider;
import com.norlaro.maintain.chat.model.NotificationProvider;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatOptions;

import java.util.List;

/**
 * 聊天 SDK 的总管（单例，应用里由 ChatHelper 继承）：在主进程里初始化一次 SDK，按配置设置聊天选项，
 * 监听连接状态（账号在别处登录 -1014 → notifyConflict，账号被删除 -1023 → notifyAccountRemoved），
 * 提供当前用户、配置、新消息提醒，以及退出登录。
 * 子类通过 createConfig / createMessageProvider / createNotificationProvider / notifyConflict /
 * notifyAccountRemoved / registerCallReceiver / initChatOptions 定制。
 */
public abstract class AppContainer {

    /** 账号在其它设备登录 */
    static final int ERROR_CONFLICT = -1014;
    /** 账号已被删除 */
    static final int ERROR_ACCOUNT_REMOVED = -1023;

    /**
     * Null before any subclass is constructed; after several constructions it holds the latest
     * one.
     */
    private static AppContainer instance;

    /**
     * Null until initSdk runs; MessageProvider reads it through getInstance and alerts nothing
     * while it is null.
     */
    public Context appContext;
    protected ConfigProvider config;
    /** 正在语音/视频通话 */
    public boolean isCallActive;
    /** 正在会议中 */
    public boolean isMeetingActive;

    private MessageProvider messageProvider;
    private NotificationProvider notificationProvider;
    private boolean sdkInited;

    protected AppContainer() {
        instance = this;
    }

    public static AppContainer getInstance() {
        return instance;
    }

    /**
     * 初始化 SDK，只做一次，也只在主进程里做（其它进程返回 false）。
     */
    public synchronized boolean initSdk(Context context) {
        // Later calls return at once and ignore their context argument.
        if (sdkInited) {
            return true;
        }
        // Set before the process check, so a secondary process still gets appContext and config,
        // but sdkInited stays false and every later call rebuilds the config and returns false
        // again.
        appContext = context;
        config = createConfig();
        String processName = getProcessName(context);
        // An unknown process name is treated as the main process; e.g. name "pkg:push" against
        // package "pkg" returns false, while "pkg" continues.
        if (processName != null && !processName.equals(config.getAppPackageName())) {
            return false;
        }
        EMChat.getInstance().init(context);
        // Needs the config built above and the SDK initialized first, since it reads both.
        initChatOptions();
        notificationProvider = createNotificationProvider();
        // Assigned unconditionally, so a provider created lazily by an earlier getMessageProvider
        // call is replaced, losing its counters and cached ringtone.
        messageProvider = createMessageProvider();
        EMChatManager.getInstance().addConnectionListener(new ConnectionWatcher(this));
        registerCallReceiver();
        // Set last: if any step throws, the flag stays false and the next call runs every step
        // again.
        sdkInited = true;
        return true;
    }

    /** 按配置设置聊天选项：配置里关掉声音时新消息不响铃 */
    protected void initChatOptions() {
        EMChatOptions options = EMChatManager.getInstance().getChatOptions();
        // Only ever switches sound off; when the config allows sound the SDK option is left as it
        // was.
        if (!config.isSoundEnabled()) {
            options.setNoticeBySound(false);
        }
    }

    /** 注册来电广播接收者；基类没有通话界面，不注册，子类在这里注册自己的 */
    protected void registerCallReceiver() {
    }

    protected ConfigProvider createConfig() {
        // Called from initSdk after appContext is set, which BaseConfig needs for the package
        // name.
        return new BaseConfig(appContext);
    }

    public MessageProvider createMessageProvider() {
        return new MessageProvider();
    }

    /** 通知栏内容的提供者，null 时用默认内容 */
    protected NotificationProvider createNotificationProvider() {
        return null;
    }

    /** 账号在其它设备登录（子类提示用户） */
    protected void notifyConflict() {
    }

    /** 账号已被删除（子类提示用户） */
    protected void notifyAccountRemoved() {
    }

    /**
     * 退出登录，完成后回调（可为 null）。
     *
     * @param unbindDeviceToken 是否解绑推送的设备号；进程内的聊天服务不绑定设备号，所以无需解绑
     */
    public void logout(boolean unbindDeviceToken, EMCallBack callback) {
        EMChatManager.getInstance().logout(callback);
    }

    /** 当前登录的聊天账号，未登录为 null */
    public String getCurrentUserId() {
        return EMChatManager.getInstance().getCurrentUser();
    }

    public ConfigProvider getConfigProvider() {
        return config;
    }

    /** 同 getConfigProvider() */
    public ConfigProvider getSettings() {
        return getConfigProvider();
    }

    /**
     * Locked so concurrent first calls create one provider; it works before initSdk, though
     * initSdk later replaces it.
     */
    public synchronized MessageProvider getMessageProvider() {
        if (messageProvider == null) {
            messageProvider = createMessageProvider();
        }
        return messageProvider;
    }

    /** 同 getMessageProvider() */
    public MessageProvider getMessageHandler() {
        return getMessageProvider();
    }

    /** 同 getMessageProvider() */
    public MessageProvider getMessageManager() {
        return getMessageProvider();
    }

    public NotificationProvider getNotificationProvider() {
        return notificationProvider;
    }

    /** 当前进程名，取不到时为 null */
    private static String getProcessName(Context context) {
        // API 28 and up read the name directly; older versions search running processes for this
        // pid, and a missing ActivityManager or list gives null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager != null ? manager.getRunningAppProcesses() : null;
        if (processes != null) {
            int pid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.pid == pid) {
                    return process.processName;
                }
            }
        }
        return null;
    }
}
