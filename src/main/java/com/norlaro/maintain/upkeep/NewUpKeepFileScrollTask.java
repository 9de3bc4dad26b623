/*
 * Scrolls the form's scroll view to the bottom. It is posted so that it runs after the newly added
 * attachment row has been laid out.
 */
package com.norlaro.maintain.upkeep;

import android.widget.ScrollView;

/**
 * 上传文件自动滚动到底部
 */
class NewUpKeepFileScrollTask implements Runnable {

    final NewUpKeepFileUploadListener parent;
    NewUpKeepFileScrollTask(NewUpKeepFileUploadListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.activity.scrollView.fullScroll(ScrollView.FOCUS_DOWN);
    }
}
