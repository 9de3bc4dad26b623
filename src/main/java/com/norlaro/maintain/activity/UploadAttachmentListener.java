/*
 * When FileRenameListener reports a renamed file, starts its upload, appends it to mListData and
 * refreshes the adapter. It then posts ScrollDownTask so the view scrolls to the new row once the
 * change is queued.
 */
package com.norlaro.maintain.activity;

import com.norlaro.maintain.bean.FileInfo;
import com.norlaro.maintain.util.FileRenameListener;

 class UploadAttachmentListener implements FileRenameListener {
	
	final OnlineReceUnderwayActy onlineReceUnderwayActy;

	UploadAttachmentListener(OnlineReceUnderwayActy onlineReceUnderwayActy) {
		this.onlineReceUnderwayActy = onlineReceUnderwayActy;
	}

	@Override
	public void onRenamed(FileInfo fileInfo) {
		onlineReceUnderwayActy.uploadFile(fileInfo);
		onlineReceUnderwayActy.mListData.add(fileInfo);
		onlineReceUnderwayActy.adapter.notifyDataSetChanged();
		onlineReceUnderwayActy.scrollView.post(new ScrollDownTask(this));
	}
}
