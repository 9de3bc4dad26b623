// Stand-in for com.easemob.chat.EMChat of the Easemob chat SDK 2.x: starts the SDK inside the
// app's process. The chat service itself (accounts, conversations, groups, message delivery) runs
// in this process too: nothing leaves the machine.
package com.easemob.chat;

import android.content.Context;
import android.content.SharedPreferences;

public class EMChat {

    private static final EMChat instance = new EMChat();

    private Context appContext;
    private SharedPreferences prefs;
    private boolean appInited;

    private EMChat() {
    }

    public static EMChat getInstance() {
        return instance;
    }

    /**
     * Starts the SDK once per process: reads the saved chat options and, when a user was logged in
     * when the app last ran (and did not log out), resumes that user's session.
     */
    public void init(Context context) {
        synchronized (this) {
            if (appContext != null) {
                return;
            }
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            prefs = appContext.getSharedPreferences("easemob_chat", Context.MODE_PRIVATE);
        }
        EMChatManager.getInstance().onInit(prefs);
    }

    /**
     * The app's UI is ready and its listeners are registered: events the SDK held back until now
     * are delivered, and later ones go out at once.
     */
    public void setAppInited() {
        synchronized (this) {
            appInited = true;
        }
        EMChatManager.getInstance().flushHeldEvents();
    }

    synchronized boolean isAppInited() {
        return appInited;
    }

    synchronized Context getAppContext() {
        return appContext;
    }

    synchronized SharedPreferences getPrefs() {
        return prefs;
    }
}
