/*
 * Takes a renamed attachment on the spare collar screen and starts its upload through the
 * activity. It then adds the file to fileData and refreshes fileAdapter, so the row appears.
 */
package com.norlaro.maintain.approval.activity;

import com.norlaro.maintain.bean.FileInfo;
import com.norlaro.maintain.util.FileRenameListener;

class SpareAttachmentUploadListener implements FileRenameListener {

    final MySpareCollarActy activity;

    SpareAttachmentUploadListener(MySpareCollarActy activity) {
        this.activity = activity;
    }

    @Override
    public void onRenamed(FileInfo file) {
        // 文件上传
        activity.uploadFile(file);
        activity.fileData.add(file);
        activity.fileAdapter.notifyDataSetChanged();
    }
}
