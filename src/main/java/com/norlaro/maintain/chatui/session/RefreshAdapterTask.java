/*
 * Runnable that calls refresh() on the activity's adapter as it stands when run, not when created.
 */
package com.norlaro.maintain.chatui.session;

class RefreshAdapterTask implements Runnable {
    final SessionActivity activity;

    RefreshAdapterTask(SessionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.adapter.refresh();
    }
}
