/*
 * Called after a picked file is renamed: it starts the upload, appends the file to mListData and
 * refreshes the adapter so the new row appears.
 */
package com.norlaro.maintain.activity;

import com.norlaro.maintain.bean.FileInfo;
import com.norlaro.maintain.util.FileRenameListener;

class NewOnlineUploadListener implements FileRenameListener {

    final NewOnlineActivity activity;

    NewOnlineUploadListener(NewOnlineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRenamed(FileInfo fileInfo) {
        activity.uploadFile(fileInfo);
        activity.mListData.add(fileInfo);
        activity.adapter.notifyDataSetChanged();
        activity.scrollView.post(new NewOnlineScrollRunnable(this));//设置自动滚到底端
    }
}
