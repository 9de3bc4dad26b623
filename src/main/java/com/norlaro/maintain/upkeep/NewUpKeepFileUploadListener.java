/*
 * Runs once an attachment file has been renamed. It starts the file's upload, appends the file to
 * the attachment list and refreshes the list. It then posts a scroll to the bottom so the new row
 * comes into view.
 */
package com.norlaro.maintain.upkeep;

import com.norlaro.maintain.bean.FileInfo;
import com.norlaro.maintain.util.FileRenameListener;

/**
 * 附件就绪后上传并加入附件列表
 */
class NewUpKeepFileUploadListener implements FileRenameListener {

    final NewUpKeep activity;

    NewUpKeepFileUploadListener(NewUpKeep activity) {
        this.activity = activity;
    }

    @Override
    public void onRenamed(FileInfo file) {
        activity.uploadFile(file);
        activity.fileData.add(file);
        activity.fileAdapter.notifyDataSetChanged();
        activity.scrollView.post(new NewUpKeepFileScrollTask(this));
    }
}
