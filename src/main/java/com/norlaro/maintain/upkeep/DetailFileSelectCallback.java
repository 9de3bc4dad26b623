/*
 * After a file chosen on the detail screen has been renamed, this starts its upload, appends it to
 * fileData and redraws the list. It then posts a scroll to the bottom of the screen.
 */
package com.norlaro.maintain.upkeep;

import com.norlaro.maintain.bean.FileInfo;
import com.norlaro.maintain.util.FileRenameListener;

class DetailFileSelectCallback implements FileRenameListener {

    final IStartUpkeepDetail detail;
    
    DetailFileSelectCallback(IStartUpkeepDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onRenamed(FileInfo fileInfo) {
        detail.uploadFile(fileInfo);
        detail.fileData.add(fileInfo);
        detail.fileAdapter.notifyDataSetChanged();
        detail.scrollView.post(new DetailScrollAfterSelectTask(this));
    }
}
