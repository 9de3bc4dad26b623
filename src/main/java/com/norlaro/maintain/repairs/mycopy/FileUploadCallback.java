/*
 * Reacts to a finished rename of a picked file. It starts the upload, appends the file to the
 * activity's list, redraws it and then scrolls to the bottom.
 */
package com.norlaro.maintain.repairs.mycopy;

import com.norlaro.maintain.bean.FileInfo;
import com.norlaro.maintain.util.FileRenameListener;

/**
 * 文件上传
 */
class FileUploadCallback implements FileRenameListener {

	final CopyDatailsActivity activity;

	FileUploadCallback(CopyDatailsActivity activity) {
        this.activity = activity;
    }

    @Override
	public void onRenamed(FileInfo info) {
		activity.uploadFile(info);
		activity.fileData.add(info);
		activity.fileAdapter.notifyDataSetChanged();
		// Posting defers the scroll until the view has laid out the newly added row.
		activity.scrollview.post(new ScrollToBottomTask(this));
	}
}
