/*
 * After a renamed file arrives, uploads it, appends it to mListData, refreshes the adapter, then
 * posts UploadScrollRunnableSecond so the list scrolls to the bottom once the new row is laid out.
 */
package com.norlaro.maintain.activity;

import com.norlaro.maintain.bean.FileInfo;
import com.norlaro.maintain.util.FileRenameListener;

final class FileUploadAppendListener implements FileRenameListener {

    final OnlineCompletedActivity activity;

    FileUploadAppendListener(OnlineCompletedActivity acty) {
        activity = acty;
    }

    @Override
    public void onRenamed(FileInfo info) {
        activity.uploadFile(info);
        activity.mListData.add(info);
        activity.adapter.notifyDataSetChanged();
        activity.scrollView.post(new UploadScrollRunnableSecond(this));
    }
}
