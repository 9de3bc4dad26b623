/*
 * After an image file is renamed, starts its upload, adds it to mListData, refreshes the adapter,
 * and posts a scroll to the bottom of the page.
 */
package com.norlaro.maintain.approval.anew;

import com.norlaro.maintain.bean.FileInfo;
import com.norlaro.maintain.util.FileRenameListener;

class RepairsImageUploadListener implements FileRenameListener {
    final RepairsActivity activity;

    RepairsImageUploadListener(RepairsActivity activity) {
        this.activity = activity;
	}

	@Override
	public void onRenamed(FileInfo fileInfo) {
		activity.uploadFile(fileInfo);
		activity.mListData.add(fileInfo);
		activity.adapter.notifyDataSetChanged();
		activity.scrollView.post(new RepairsImageScrollRunnable(this));
		
	}

}
