/*
 * Runnable that starts the login screen from the mine fragment with NEW_TASK and CLEAR_TASK, so
 * the old back stack is removed.
 */
package com.norlaro.maintain.activity;

import android.content.Intent;

class LogoutRedirectTask implements Runnable {
    final LogoutCallback callback;

    LogoutRedirectTask(LogoutCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        Intent intent = new Intent(callback.fragment.activity, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        callback.fragment.startActivity(intent);
    }
}
