/*
 * When FileRenameListener reports a renamed file, starts its upload, appends it to mListData,
 * refreshes the adapter and posts ScrollToBottomTask2. The steps match UploadAttachmentListener;
 * only the posted task class differs.
 */
package com.norlaro.maintain.activity;

import com.norlaro.maintain.bean.FileInfo;
import com.norlaro.maintain.util.FileRenameListener;

class UploadFileListener implements FileRenameListener {

	final OnlineReceUnderwayActy onlineReceUnderwayActy;

	UploadFileListener(OnlineReceUnderwayActy onlineReceUnderwayActy) {
		this.onlineReceUnderwayActy = onlineReceUnderwayActy;
	}

	@Override
	public void onRenamed(FileInfo fileInfo) {
		onlineReceUnderwayActy.uploadFile(fileInfo);
		onlineReceUnderwayActy.mListData.add(fileInfo);
		onlineReceUnderwayActy.adapter.notifyDataSetChanged();
		onlineReceUnderwayActy.scrollView
				.post(new ScrollToBottomTask2(this));
	}
}
