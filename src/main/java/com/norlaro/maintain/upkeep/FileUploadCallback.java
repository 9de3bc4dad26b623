/*
 * Reacts to a renamed file by starting its upload on the shared activity and adding it to that
 * activity's file list. It then refreshes the adapter and posts a scroll to the bottom.
 */
package com.norlaro.maintain.upkeep;

import com.norlaro.maintain.bean.FileInfo;
import com.norlaro.maintain.util.FileRenameListener;

class FileUploadCallback implements FileRenameListener{
	final IStartUpUnderWay activity;
	
	FileUploadCallback(IStartUpUnderWay activity){
		this.activity = activity;
	}
	
	/**重命名后文件****/
	@Override
	public void onRenamed(FileInfo fileInfo) {
		activity.uploadFile(fileInfo);
		activity.fileData.add(fileInfo);
		activity.fileAdapter.notifyDataSetChanged();
		activity.scrollView.post(new ScrollAfterUploadRunnable(this));

	}
}
