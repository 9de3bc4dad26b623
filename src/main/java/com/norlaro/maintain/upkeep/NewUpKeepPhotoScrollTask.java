/*
 * Scrolls the form's scroll view to the bottom. It is posted so that it runs after the newly added
 * attachment row has been laid out.
 */
package com.norlaro.maintain.upkeep;

import android.widget.ScrollView;

/**
 * 上传附件后自动滚动到底部
 */
class NewUpKeepPhotoScrollTask implements Runnable {

    final NewUpKeepPhotoUploadListener parent;

    NewUpKeepPhotoScrollTask(NewUpKeepPhotoUploadListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.activity.scrollView.fullScroll(ScrollView.FOCUS_DOWN);
    }
}
