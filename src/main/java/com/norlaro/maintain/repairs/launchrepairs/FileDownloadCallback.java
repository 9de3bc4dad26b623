/*
 * Tracks one attachment's upload request for LaunchRepairsActivity. It writes status, progress and
 * the server-assigned identifiers into the given FileInfo, then asks the adapter to redraw that
 * file's row. onStart sets downStatus to 2 and onLoading copies the byte counts. onFailure marks
 * the row failed, and onSuccess reads the first objCollection entry.
 */
package com.norlaro.maintain.repairs.launchrepairs;

import com.norlaro.maintain.bean.DownloadFileInfo;
import com.norlaro.maintain.bean.FileInfo;
import com.norlaro.maintain.net.ApiListener;
import com.lidroid.xutils.exception.HttpException;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class FileDownloadCallback extends ApiListener {
	final LaunchRepairsActivity activity;
	private final FileInfo fileInfo;

	FileDownloadCallback(LaunchRepairsActivity activity, FileInfo fileInfo) {
		this.activity = activity;
		this.fileInfo = fileInfo;
	}

	@Override
	public void onStart() {
		super.onStart();
		fileInfo.downStatus = 2;
	}

	@Override
	public void onLoading(long total,long current,boolean isUploading){
		// The counts are stored on the FileInfo before updateProgress, so the adapter reads the
		// latest values from it.
		fileInfo.total = total;
		fileInfo.current = current;
		activity.adapter.updateProgress(fileInfo, activity.attachmentListview);
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		super.onFailure(error, msg);
		activity.adapter.markUploadFailed(fileInfo, activity.attachmentListview);
	}

	@Override
	public void onSuccess(JSONObject object) {
		try {
			// Only an error.code below 300 is handled, and nothing marks the row for any other
			// code.
			if (object.getJSONObject("error").getInt("code") < 300) {
				JSONArray arr = object.getJSONArray("objCollection");
				// Only the first element is read. An empty array throws JSONException, which is
				// printed and leaves the row unmarked.
				JSONObject obj = arr.getJSONObject(0);
				Gson gson = new Gson();
				DownloadFileInfo downloadFileInfo = gson.fromJson(obj.toString(), DownloadFileInfo.class);
				fileInfo.uuid = downloadFileInfo.getUuid();
				fileInfo.setId(downloadFileInfo.getId());
				activity.adapter.markUploadSuccess(fileInfo, activity.attachmentListview);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
