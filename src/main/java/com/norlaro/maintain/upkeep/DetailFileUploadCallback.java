/*
 * Does the same steps as DetailFileSelectCallback for a renamed file: upload, append to fileData
 * and redraw. It then posts DetailScrollAfterUploadTask, so the scroll runs on a later pass of the
 * UI loop, after the new row is in place.
 */
package com.norlaro.maintain.upkeep;

import com.norlaro.maintain.bean.FileInfo;
import com.norlaro.maintain.util.FileRenameListener;

class DetailFileUploadCallback implements FileRenameListener {

    final IStartUpkeepDetail detail;
    
    DetailFileUploadCallback(IStartUpkeepDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onRenamed(FileInfo fileInfo) {
        detail.uploadFile(fileInfo);
        detail.fileData.add(fileInfo);
        detail.fileAdapter.notifyDataSetChanged();
        detail.scrollView.post(new DetailScrollAfterUploadTask(this));
    }
}
