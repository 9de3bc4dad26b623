/*
 * Runs after a file is renamed: it starts the upload, appends the file to fileData and refreshes
 * the file adapter. No scroll is posted.
 */
package com.norlaro.maintain.approval.activity;

import com.norlaro.maintain.bean.FileInfo;
import com.norlaro.maintain.util.FileRenameListener;

class MyBussFileUploadCallback implements FileRenameListener {
	final MyBussDelActy activity;

	MyBussFileUploadCallback(MyBussDelActy activity) {
		this.activity = activity;
	}

	@Override
	public void onRenamed(FileInfo info) {
		activity.uploadFile(info);
		activity.fileData.add(info);
		activity.fileAdapter.notifyDataSetChanged();
	}
}
