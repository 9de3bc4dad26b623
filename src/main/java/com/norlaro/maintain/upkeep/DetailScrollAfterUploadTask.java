/*
 * Runnable posted by DetailFileUploadCallback. It scrolls the detail screen's ScrollView to its
 * bottom edge when the posted message runs.
 */
package com.norlaro.maintain.upkeep;

import android.widget.ScrollView;

class DetailScrollAfterUploadTask implements Runnable {

    final DetailFileUploadCallback parent;

    DetailScrollAfterUploadTask(DetailFileUploadCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.detail.scrollView.fullScroll(ScrollView.FOCUS_DOWN);
    }
}
