/*
 * Once a picked file has been renamed, starts its upload through MyUsualDelActy, appends it to
 * fileData and redraws fileAdapter so the new entry appears.
 */
package com.norlaro.maintain.approval.activity;

import com.norlaro.maintain.bean.FileInfo;
import com.norlaro.maintain.util.FileRenameListener;

class FileUploadListener implements FileRenameListener {
	final MyUsualDelActy activity;

	FileUploadListener(MyUsualDelActy activity) {
		this.activity = activity;
	}

	@Override
	public void onRenamed(FileInfo file) {
		activity.uploadFile(file);
		activity.fileData.add(file);
		activity.fileAdapter.notifyDataSetChanged();
	}
}
