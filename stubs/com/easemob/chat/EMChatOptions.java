// Stand-in for com.easemob.chat.EMChatOptions of the Easemob chat SDK 2.x: the chat settings
// (new-message sound / vibration, users and groups whose messages give no notice, chat room owner
// may leave). Kept in the app's SharedPreferences once EMChat.init has run, so they survive a
// restart like the SDK's own settings.
package com.easemob.chat;

import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EMChatOptions {

    private static final String KEY_SOUND = "notice_by_sound";
    private static final String KEY_VIBRATE = "noticed_by_vibrate";
    private static final String KEY_USERS_DISABLED = "users_notification_disabled";
    private static final String KEY_GROUPS_DISABLED = "groups_notification_disabled";

    private boolean noticeBySound = true;
    private boolean noticedByVibrate = true;
    private boolean chatroomOwnerLeaveAllowed = true;
    private List<String> usersDisabled;
    private List<String> groupsDisabled;
    private SharedPreferences prefs;

    EMChatOptions() {
    }

    /** Reads the saved settings (EMChat.init). */
    synchronized void attach(SharedPreferences prefs) {
        this.prefs = prefs;
        noticeBySound = prefs.getBoolean(KEY_SOUND, noticeBySound);
        noticedByVibrate = prefs.getBoolean(KEY_VIBRATE, noticedByVibrate);
        usersDisabled = readList(KEY_USERS_DISABLED, usersDisabled);
        groupsDisabled = readList(KEY_GROUPS_DISABLED, groupsDisabled);
    }

    public synchronized void allowChatroomOwnerLeave(boolean allow) {
        chatroomOwnerLeaveAllowed = allow;
    }

    public synchronized boolean getNoticedBySound() {
        return noticeBySound;
    }

    public synchronized void setNoticeBySound(boolean sound) {
        noticeBySound = sound;
        if (prefs != null) {
            prefs.edit().putBoolean(KEY_SOUND, sound).apply();
        }
    }

    public synchronized boolean getNoticedByVibrate() {
        return noticedByVibrate;
    }

    public synchronized void setNoticedByVibrate(boolean vibrate) {
        noticedByVibrate = vibrate;
        if (prefs != null) {
            prefs.edit().putBoolean(KEY_VIBRATE, vibrate).apply();
        }
    }

    /** A copy of the list, or null when it was never set. */
    public synchronized List<String> getUsersOfNotificationDisabled() {
        return usersDisabled != null ? new ArrayList<String>(usersDisabled) : null;
    }

    public synchronized void setUsersOfNotificationDisabled(List<String> users) {
        usersDisabled = users != null ? new ArrayList<String>(users) : null;
        writeList(KEY_USERS_DISABLED, usersDisabled);
    }

    /** A copy of the list, or null when it was never set. */
    public synchronized List<String> getGroupsOfNotificationDisabled() {
        return groupsDisabled != null ? new ArrayList<String>(groupsDisabled) : null;
    }

    public synchronized void setGroupsOfNotificationDisabled(List<String> groups) {
        groupsDisabled = groups != null ? new ArrayList<String>(groups) : null;
        writeList(KEY_GROUPS_DISABLED, groupsDisabled);
    }

    private List<String> readList(String key, List<String> fallback) {
        if (!prefs.contains(key)) {
            return fallback;
        }
        String joined = prefs.getString(key, "");
        return joined.isEmpty() ? new ArrayList<String>() : new ArrayList<String>(Arrays.asList(joined.split(",")));
    }

    private void writeList(String key, List<String> list) {
        if (prefs == null) {
            return;
        }
        if (list == null) {
            prefs.edit().remove(key).apply();
        } else {
            prefs.edit().putString(key, TextUtils.join(",", list)).apply();
        }
    }
}
