/*
 * Tracks one file transfer for the leave screen. onStart sets downStatus and onLoading reports
 * byte progress to fileAdapter; onSuccess then reads the server's reply. When the reply succeeds,
 * the server's uuid and id are copied into the FileInfo, the row is marked succeeded, and bindFile
 * gets the new id and the filename. A failed request, a bad code or a parse error marks the row
 * failed instead.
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

class LeaveFileDownloadCallback2 extends ApiListener {
	final MyLeaveDelActy activity;
	private final FileInfo fileInfo;
	
	LeaveFileDownloadCallback2(MyLeaveDelActy activity, FileInfo fileInfo) {
		this.activity = activity;
		this.fileInfo = fileInfo;
	}

	@Override
	public void onStart() {
		super.onStart();
		fileInfo.downStatus = 2;
	}
	
	@Override
	public void onLoading(long count, long current, boolean deteleFlag) {
		// count and current are stored on the FileInfo before the adapter is asked to redraw the
		// row from fileList.
		fileInfo.total = count;
		fileInfo.current = current;
		activity.fileAdapter.updateProgress(fileInfo, activity.fileList);
	}
	
	@Override
	public void onFailure(HttpException ex, String msg) {
		super.onFailure(ex, msg);
		activity.fileAdapter.markUploadFailed(fileInfo, activity.fileList);
	}
	
	@Override
	public void onSuccess(JSONObject response) {
		try {
			JSONObject error = response.getJSONObject("error");
			int code = error.getInt("code");
			// Only codes under 300 are read; any other code marks the row failed.
			if (code < 300) {
				JSONArray values = response.getJSONArray("objCollection");
				// Only the first element of objCollection is used; an empty array throws
				// JSONException, which marks the row failed.
				JSONObject obj = values.getJSONObject(0);
				Gson gson = new Gson();
				DownloadFileInfo downloadFileInfo = gson.fromJson(obj.toString(),DownloadFileInfo.class);
				fileInfo.uuid = downloadFileInfo.getUuid();
				// The id is copied before bindFile because bindFile is passed fileInfo.getId().
				fileInfo.setId(downloadFileInfo.getId());
				activity.fileAdapter.markUploadSuccess(fileInfo, activity.fileList);
				activity.bindFile(fileInfo.getId(),downloadFileInfo.getFilename());
			} else {
				activity.fileAdapter.markUploadFailed(fileInfo, activity.fileList);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			activity.fileAdapter.markUploadFailed(fileInfo, activity.fileList);
		}
	}
}
