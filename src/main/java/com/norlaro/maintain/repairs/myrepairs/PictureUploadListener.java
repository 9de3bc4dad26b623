/*
 * Handles a renamed picture: it uploads the file, appends it to the activity's shared file list,
 * redraws that list and then scrolls to the bottom.
 */
package com.norlaro.maintain.repairs.myrepairs;

import com.norlaro.maintain.bean.FileInfo;
import com.norlaro.maintain.util.FileRenameListener;

class PictureUploadListener implements FileRenameListener {
    final MyMaintainDatails activity;

    PictureUploadListener(MyMaintainDatails pictureFileActivity) {
        this.activity = pictureFileActivity;
    }

    @Override
    public void onRenamed(FileInfo fileInfo) {
        activity.uploadFile(fileInfo);
        activity.fileData.add(fileInfo);
        activity.fileAdapter.notifyDataSetChanged();
        // The scroll is queued rather than run at once, so it happens after the new row has been
        // laid out.
        activity.scrollview.post(new PictureScrollRunnable(this));
    }
}
