/*
 * Tracks the network transfer of one attachment for ApprivalDeclareActivity. It writes status,
 * byte counts and the server's uuid and id into the given FileInfo, then asks the activity's
 * adapter to redraw that row in attachmentListview. onStart sets the status, onLoading reports
 * progress, and onFailure or onSuccess ends the row as failed or done.
 */
package com.norlaro.maintain.approval.activity;

import com.norlaro.maintain.bean.DownloadFileInfo;
import com.norlaro.maintain.bean.FileInfo;
import com.norlaro.maintain.net.ApiListener;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;
import org.json.JSONObject;

class AttachmentDownloadCallback extends ApiListener {
	final ApprivalDeclareActivity activity;
	private final FileInfo fileInfo;

	AttachmentDownloadCallback(ApprivalDeclareActivity activity, FileInfo fileInfo) {
		this.activity = activity;
		this.fileInfo = fileInfo;
	}

	@Override
	public void onStart() {
		super.onStart();
		// downStatus becomes 2 as soon as the request starts, before any progress values are
		// written.
		fileInfo.downStatus = 2;
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {
		fileInfo.total = total;
		fileInfo.current = current;
		// Progress is stored on the FileInfo first, so the adapter reads the new total and current
		// when it redraws the row.
		activity.adapter.updateProgress(fileInfo, activity.attachmentListview);
	}

	@Override
	public void onFailure(HttpException ex, String msg) {
		super.onFailure(ex, msg);
		activity.adapter.markUploadFailed(fileInfo, activity.attachmentListview);
	}

	@Override
	public void onSuccess(JSONObject response) {
		try {
			int resultCode = response.getJSONObject("error").getInt("code");
			// Only codes below 300 mark the row done; other codes and malformed JSON mark it
			// failed.
			if (resultCode < 300) {
				// Only the first entry of objCollection is read; an empty array throws
				// JSONException, and the row is marked failed.
				JSONObject obj = response.getJSONArray("objCollection").getJSONObject(0);
				Gson gson = new Gson();
				DownloadFileInfo info = gson.fromJson(obj.toString(), DownloadFileInfo.class);
				// The server's uuid and id are copied onto the local FileInfo before the row is
				// marked done.
				fileInfo.uuid = info.getUuid();
				fileInfo.setId(info.getId());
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
