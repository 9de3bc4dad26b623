/*
 * Runnable whose run does nothing; it only keeps its ImageDownloadCallback.
 */
package com.norlaro.maintain.chatui;

class NoOpTask implements Runnable {
    final ImageDownloadCallback host;

    NoOpTask(ImageDownloadCallback host) {
        this.host = host;
    }

    @Override
    public void run() {
    }
}
