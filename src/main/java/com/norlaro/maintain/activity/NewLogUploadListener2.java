/*
 * After a picked file is renamed, this starts its upload, adds it to fileData, refreshes the list
 * and queues a scroll to the bottom.
 */
package com.norlaro.maintain.activity;

import com.norlaro.maintain.bean.FileInfo;
import com.norlaro.maintain.util.FileRenameListener;

class NewLogUploadListener2 implements FileRenameListener {

    final NewLogActivity activity;

    NewLogUploadListener2(NewLogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRenamed(FileInfo fileInfo) {
        activity.uploadFile(fileInfo);
        activity.fileData.add(fileInfo);
        activity.adapter.notifyDataSetChanged();
        activity.scrollView.post(new NewLogScrollRunnable2(this));
    }
}
