/*
 * Tracks one file's upload through ApiListener callbacks and mirrors each stage onto that FileInfo
 * and its row in attachmentListview. Start sets the status, progress redraws the row, and a failed
 * request marks the row failed. On success the server reply is parsed for the stored attachment's
 * identifiers.
 */
package com.norlaro.maintain.approval.anew;

import com.norlaro.maintain.bean.DownloadFileInfo;
import com.norlaro.maintain.bean.FileInfo;
import com.norlaro.maintain.net.ApiListener;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class EvectionFileDownloadCallback extends ApiListener {
    final EvectionActivity activity;
	private final FileInfo fileInfo;

    EvectionFileDownloadCallback(EvectionActivity activity, FileInfo fileInfo) {
        super();
        this.activity = activity;
		this.fileInfo = fileInfo;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Set before any progress arrives; the adapter reads downStatus when drawing the row.
		fileInfo.downStatus = 2;
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {
		fileInfo.total = total;
		fileInfo.current = current;
		// Only this file's row in attachmentListview is redrawn with the new total and current
		// counts.
		activity.adapter.updateProgress(this.fileInfo, activity.attachmentListview);
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		super.onFailure(error, msg);
		activity.adapter.markUploadFailed(fileInfo, activity.attachmentListview);
	}

	@Override
	public void onSuccess(JSONObject response) {
		// A missing "error" or "objCollection" key, or an empty array, throws JSONException; it is
		// printed and the row is marked failed.
		try {
			JSONObject error = response.getJSONObject("error");
			int errorCode = error.getInt("code");
			// Only codes below 300 count as success; any other code marks the row failed.
			if (errorCode < 300) {
				JSONArray attachments = response.getJSONArray("objCollection");
				// Only the first attachment in objCollection is used; any further entries are
				// ignored.
				JSONObject attachment = attachments.getJSONObject(0);
				Gson gson = new Gson();
				DownloadFileInfo downFileInfo = gson.fromJson(attachment.toString(), DownloadFileInfo.class);
				// The identifiers are written onto the same FileInfo object that the list holds,
				// so the row and later users of mListData see the server's uuid and id.
				fileInfo.uuid = downFileInfo.getUuid();
				fileInfo.setId(downFileInfo.getId());
				activity.adapter.markUploadSuccess(fileInfo, activity.attachmentListview);
			} else {
				activity.adapter.markUploadFailed(fileInfo, activity.attachmentListview);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			activity.adapter.markUploadFailed(fileInfo, activity.attachmentListview);
		}
	}
}
