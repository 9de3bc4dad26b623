/*
 * Passes the download callbacks on to the big-image screen: success posts DecodeImageTask, and
 * failure removes the file at localFilePath and then posts DismissProgressTask.
 */
package com.norlaro.maintain.chatui;

import com.easemob.EMCallBack;

import java.io.File;

/**
 * 大图下载的回调：成功后在主线程解码显示，失败时删掉下了一半的文件并关闭进度框
 */
class ImageDownloadCallback implements EMCallBack {
	final ShowBigImageActivity activity;

	ImageDownloadCallback(ShowBigImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess() {
		activity.runOnUiThread(new DecodeImageTask(this));
	}

	@Override
	public void onError(int code, String message) {
		// Deleting the partial file keeps a later attempt from treating it as a finished download.
		File file = new File(activity.localFilePath);
		if (file.exists() && file.isFile()) {
			file.delete();
		}
		activity.runOnUiThread(new DismissProgressTask(this));
	}

	@Override
	public void onProgress(int progress, String status) {
		activity.runOnUiThread(new NoOpTask(this));
	}
}
