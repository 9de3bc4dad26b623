/*
 * Takes a renamed file on the purchase detail screen and starts its upload through the activity.
 * It then appends the file to fileData and refreshes fileAdapter, so the row appears.
 */
package com.norlaro.maintain.approval.activity;

import com.norlaro.maintain.bean.FileInfo;
import com.norlaro.maintain.util.FileRenameListener;

class PurchaseFileUploadListener implements FileRenameListener {

    final MyPurDeclDetails activity;

    PurchaseFileUploadListener(MyPurDeclDetails activity) {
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
