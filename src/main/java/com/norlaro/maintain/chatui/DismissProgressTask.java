/*
 * Runnable that dismisses the host activity's progress dialog; pd must be non-null when it runs.
 */
package com.norlaro.maintain.chatui;

class DismissProgressTask implements Runnable {
    final ImageDownloadCallback host;

    DismissProgressTask(ImageDownloadCallback host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.activity.pd.dismiss();
    }
}
