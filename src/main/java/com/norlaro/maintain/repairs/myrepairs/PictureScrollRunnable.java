/*
 * Scrolls the details screen's scroll view fully down once posted, so a newly added picture row is
 * visible.
 */
package com.norlaro.maintain.repairs.myrepairs;

import android.widget.ScrollView;

class PictureScrollRunnable implements Runnable {
    final PictureUploadListener listener;

    PictureScrollRunnable(PictureUploadListener pictureUploadListener) {
        this.listener = pictureUploadListener;
    }

    @Override
    public void run() {
        listener.activity.scrollview.fullScroll(ScrollView.FOCUS_DOWN);
    }
}
