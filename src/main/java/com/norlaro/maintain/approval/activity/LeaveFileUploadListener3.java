/*
 * Takes a renamed file on the leave detail screen and starts its upload through the activity. It
 * then appends the file to fileData and tells fileAdapter to redraw, so the new row appears.
 */
package com.norlaro.maintain.approval.activity;

import com.norlaro.maintain.bean.FileInfo;
import com.norlaro.maintain.util.FileRenameListener;

class LeaveFileUploadListener3 implements FileRenameListener {

    final MyLeaveDelActy activity;

    LeaveFileUploadListener3(MyLeaveDelActy activity) {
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
