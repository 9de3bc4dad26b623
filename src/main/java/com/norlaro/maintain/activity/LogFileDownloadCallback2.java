/*
 * Tracks one file's transfer on the log detail screen and keeps its row current. onStart marks the
 * file with downStatus 2, and onLoading copies the byte counts into it and redraws the row's
 * progress. A good reply records the server's file entry in downLoadFileData, stores its uuid on
 * the file and passes the file to bindLogFile. An HTTP failure, a code of 300 or more, or a JSON
 * error marks the row failed.
 */
package com.norlaro.maintain.activity;

import com.norlaro.maintain.bean.DownloadFileInfo;
import com.norlaro.maintain.bean.FileInfo;
import com.norlaro.maintain.net.ApiListener;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class LogFileDownloadCallback2 extends ApiListener {
	final MylogDetailActy activity;
	private final FileInfo info;

	LogFileDownloadCallback2(MylogDetailActy acty, FileInfo info) {
		this.activity = acty;
		this.info = info;
	}

	@Override
	public void onStart() {
		super.onStart();
		info.downStatus = 2;
	}

	@Override
	public void onLoading(long count, long current, boolean isUploading) {
		info.total = count;
		info.current = current;
		activity.adapter.updateProgress(info, activity.mylogdetaillistView);
	}

	@Override
	public void onFailure(HttpException arg0, String arg1) {
		super.onFailure(arg0, arg1);
		activity.adapter.showUploadFailure(info, activity.mylogdetaillistView);
	}

	@Override
	public void onSuccess(JSONObject arg0) {
		try {
			int code = arg0.getJSONObject("error").getInt("code");
			// Codes below 300 count as success; other codes show the row as failed.
			if (code < 300) {
				JSONArray array = arg0.getJSONArray("objCollection");
				// Only the first record of objCollection is read; an empty array throws
				// JSONException, and the row is shown as failed.
				JSONObject object = array.getJSONObject(0);
				Gson gson = new Gson();
				activity.downloadFileInfo = gson.fromJson(object.toString(),
						DownloadFileInfo.class);
				activity.downLoadFileData.add(activity.downloadFileInfo);
				info.setUuid(activity.downloadFileInfo.getUuid());
				activity.bindLogFile(info);
			} else {
				activity.adapter.showUploadFailure(info, activity.mylogdetaillistView);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			activity.adapter.showUploadFailure(info, activity.mylogdetaillistView);
		}
	}
}
