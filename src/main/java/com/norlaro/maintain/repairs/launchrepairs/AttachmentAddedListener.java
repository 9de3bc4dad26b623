/*
 * Reacts to a renamed file by starting its upload, appending it to mListData, refreshing the
 * adapter and then posting a scroll to the bottom.
 */
package com.norlaro.maintain.repairs.launchrepairs;

import com.norlaro.maintain.bean.FileInfo;
import com.norlaro.maintain.util.FileRenameListener;

class AttachmentAddedListener implements FileRenameListener{
  final AnewLaunchRepairsActivity activity;
	
  AttachmentAddedListener(AnewLaunchRepairsActivity activity) {
	this.activity =activity;
}

	@Override
	public void onRenamed(FileInfo fileInfo) {
		activity.uploadFile(fileInfo);
		activity.mListData.add(fileInfo);
		activity.adapter.notifyDataSetChanged();
		activity.scrollView.post(new AttachmentScrollTask(this));
	}
}
