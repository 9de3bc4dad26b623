/*
 * Runnable that calls reload() on whichever adapter the activity holds at the moment it runs.
 */
package com.norlaro.maintain.chatui.session;

class ReloadAdapterTask implements Runnable {
    final SessionActivity activity;

    ReloadAdapterTask(SessionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.adapter.reload();
    }
}
