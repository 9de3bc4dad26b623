/*
 * Reacts to a renamed file by starting its upload, appending it to mListData, refreshing the
 * adapter and posting a ScrollToBottomTask to the scroll view.
 */
package com.norlaro.maintain.repairs.launchrepairs;

import com.norlaro.maintain.bean.FileInfo;
import com.norlaro.maintain.util.FileRenameListener;

class FileAddedListener2 implements FileRenameListener{
  final AnewLaunchRepairsActivity activity;
	
  FileAddedListener2(AnewLaunchRepairsActivity activity) {
	this.activity =activity;
}

	@Override
	public void onRenamed(FileInfo fileInfo) {
		activity.uploadFile(fileInfo);
		activity.mListData.add(fileInfo);
		activity.adapter.notifyDataSetChanged();
		activity.scrollView.post(new ScrollToBottomTask(this));
	}
}
