/*
 * On a renamed file, starts its upload from the new-log screen, appends it to fileData, refreshes
 * the adapter and posts a scroll to the bottom.
 */
package com.norlaro.maintain.activity;

import com.norlaro.maintain.bean.FileInfo;
import com.norlaro.maintain.util.FileRenameListener;

class NewLogUploadListener implements FileRenameListener {
	final NewLogActivity activity;

	NewLogUploadListener(NewLogActivity acty) {
		this.activity = acty;
	}

	@Override
	public void onRenamed(FileInfo info) {
		activity.uploadFile(info);
		activity.fileData.add(info);
		activity.adapter.notifyDataSetChanged();
		activity.scrollView.post(new NewLogScrollRunnable(this));
	}
}
