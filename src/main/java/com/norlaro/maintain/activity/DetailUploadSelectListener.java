/*
 * Handles a renamed file as DetailUploadListener does, then also asks the list to select at its
 * end.
 */
package com.norlaro.maintain.activity;

import com.norlaro.maintain.bean.FileInfo;
import com.norlaro.maintain.util.FileRenameListener;

class DetailUploadSelectListener implements FileRenameListener {
	final MylogDetailActy activity;

	DetailUploadSelectListener(MylogDetailActy acty) {
		this.activity = acty;
	}

	@Override
	public void onRenamed(FileInfo info) {
		activity.uploadFile(info);
		activity.fileData.add(info);
		activity.adapter.notifyDataSetChanged();
		activity.scrollView.post(new DetailScrollSelectRunnable(this));
		// Position fileData.size() is one past the last index, e.g. 3 after adding a third file;
		// the list's bottom edge in pixels is used as its top offset.
		int position = activity.mylogdetaillistView.getBottom();
		activity.mylogdetaillistView.setSelectionFromTop(
				activity.fileData.size(), position);
	}
}
