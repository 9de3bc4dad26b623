/*
 * Takes a renamed file on the evection screen and starts its upload. It then appends the file to
 * mListData, refreshes the adapter and posts a scroll to the bottom.
 */
package com.norlaro.maintain.approval.activity;

import com.norlaro.maintain.bean.FileInfo;
import com.norlaro.maintain.util.FileRenameListener;

class EvectionUploadCallback implements FileRenameListener {
    final EvectionDeclareActivity activity;

    EvectionUploadCallback(EvectionDeclareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRenamed(FileInfo fileInfo) {
        activity.uploadFile(fileInfo);
        activity.mListData.add(fileInfo);
        activity.adapter.notifyDataSetChanged();
        // The scroll is posted so it runs after the current UI work, once the list change can be
        // laid out.
        activity.scrollView.post(new EvectionScrollRunnable(this));
    }
}
