/*
 * On a renamed file, starts its upload, appends it to the detail screen's file list, refreshes the
 * adapter, then posts a scroll to the bottom so the new row shows.
 */
package com.norlaro.maintain.activity;

import com.norlaro.maintain.bean.FileInfo;
import com.norlaro.maintain.util.FileRenameListener;

class DetailUploadListener implements FileRenameListener {
	final MylogDetailActy activity;

	DetailUploadListener(MylogDetailActy acty) {
		this.activity = acty;
	}

	@Override
	public void onRenamed(FileInfo info) {
		activity.uploadFile(info);
		activity.fileData.add(info);
		activity.adapter.notifyDataSetChanged();
		activity.scrollView.post(new DetailScrollRunnable(this));
	}
}
