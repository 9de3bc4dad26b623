/*
 * Does the same work as FileUploadCallback for its caller: it starts the upload, appends the file,
 * refreshes the adapter and posts a scroll to the bottom.
 */
package com.norlaro.maintain.repairs.mycopy;

import com.norlaro.maintain.bean.FileInfo;
import com.norlaro.maintain.util.FileRenameListener;

/**
 * 文件上传
 */
class FileUploadCallbackAlt implements FileRenameListener {

    final CopyDatailsActivity activity;

    FileUploadCallbackAlt(CopyDatailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRenamed(FileInfo info) {
        activity.uploadFile(info);
        activity.fileData.add(info);
        activity.fileAdapter.notifyDataSetChanged();
        // Posted rather than run at once, so the scroll reaches the row just added.
        activity.scrollview.post(new ScrollToBottomTaskAlt(this));
    }
}
