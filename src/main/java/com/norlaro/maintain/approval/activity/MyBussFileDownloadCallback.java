/*
 * Tracks one file's transfer in the file list row. On start the FileInfo is marked in progress,
 * and while loading the byte counts go to the adapter. On a good response the server's uuid and id
 * are copied in, the row is marked as succeeded and the file is bound to the record. Transport
 * failures, non-success codes and malformed JSON all mark the row as failed.
 */
package com.norlaro.maintain.approval.activity;

import com.norlaro.maintain.bean.DownloadFileInfo;
import com.norlaro.maintain.bean.FileInfo;
import com.norlaro.maintain.net.ApiListener;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MyBussFileDownloadCallback extends ApiListener {
	final MyBussDelActy activity;
	private final FileInfo fileInfo;

	MyBussFileDownloadCallback(MyBussDelActy activity, FileInfo fileInfo) {
		this.activity = activity;
		this.fileInfo = fileInfo;
	}

	@Override
	public void onStart() {
		super.onStart();
		// The base onStart runs first, then downStatus is set to 2 before any progress.
		fileInfo.downStatus = 2;
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {
		// The counts are kept on the FileInfo the adapter receives, so the row can show progress
		// such as 512 of 2048 bytes.
		fileInfo.total = total;
		fileInfo.current = current;
		activity.fileAdapter.updateProgress(fileInfo, activity.fileList);
	}

	@Override
	public void onFailure(HttpException error, String strMsg) {
		// Base error handling runs before the row is marked as failed.
		super.onFailure(error, strMsg);
		activity.fileAdapter.markUploadFailed(fileInfo, activity.fileList);
	}

	@Override
	public void onSuccess(JSONObject result) {
		try {
			int code = result.getJSONObject("error").getInt("code");
			// Codes below 300 count as success. Other codes mark the row failed.
			if (code < 300) {
				JSONArray array = result.getJSONArray("objCollection");
				// Only the first element is read. An empty objCollection throws JSONException,
				// which the catch below logs and marks the row failed.
				JSONObject object = array.getJSONObject(0);
				final Gson gson = new Gson();
				// The element is turned back into a string so Gson can map it onto
				// DownloadFileInfo.
				DownloadFileInfo info = gson.fromJson(object.toString(), DownloadFileInfo.class);
				fileInfo.uuid = info.getUuid();
				fileInfo.setId(info.getId());
				activity.fileAdapter.markUploadSuccess(fileInfo, activity.fileList);
				// bindFile runs only after the row is marked as succeeded. It uses the server id
				// just stored and the filename from the response.
				activity.bindFile(fileInfo.getId(), info.getFilename());
			} else {
				activity.fileAdapter.markUploadFailed(fileInfo, activity.fileList);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			activity.fileAdapter.markUploadFailed(fileInfo, activity.fileList);
		}
	}



}
