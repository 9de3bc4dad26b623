/*
 * Tracks one FileInfo's upload for OnlineReceUnderwayActy. onStart sets its downStatus to 2, and
 * onLoading copies the byte counts into it and redraws the row's progress. A transport failure, a
 * code of 300 or more, or a malformed reply each mark the row failed. On success the server's id
 * and uuid are stored on the FileInfo, and bindAttachment links it to the current record.
 */
package com.norlaro.maintain.activity;

import com.norlaro.maintain.bean.FileInfo;
import com.norlaro.maintain.net.ApiListener;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AttachmentUploadCallback extends ApiListener {

	private final OnlineReceUnderwayActy onlineReceUnderwayActy;
	private final FileInfo fileInfo;

	AttachmentUploadCallback(OnlineReceUnderwayActy onlineReceUnderwayActy,
			FileInfo fileInfo) {
		this.onlineReceUnderwayActy = onlineReceUnderwayActy;
		this.fileInfo = fileInfo;
	}

	@Override
	public void onStart() {
		super.onStart();
		// This is set before any onLoading call, so the row already carries status 2 when
		// updateProgress first draws it.
		fileInfo.downStatus = 2;
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {
		// The counts are stored on the FileInfo, and updateProgress is handed that same object to
		// redraw the row.
		fileInfo.total = total;
		fileInfo.current = current;
		onlineReceUnderwayActy.adapter
				.updateProgress(fileInfo, onlineReceUnderwayActy.attachlistview);
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		super.onFailure(error, msg);
		onlineReceUnderwayActy.adapter
				.showUploadFailure(fileInfo, onlineReceUnderwayActy.attachlistview);
	}

	@Override
	public void onSuccess(JSONObject result) {
		try {
			JSONObject error = result.getJSONObject("error");
			int errcode = error.getInt("code");
			// Codes below 300 count as success. Higher codes mark the row failed.
			if (errcode < 300) {
				JSONArray objCollection = result.getJSONArray("objCollection");
				// Only the first entry is read. An empty objCollection throws here and marks the
				// row failed.
				JSONObject jObject = objCollection.getJSONObject(0);
				fileInfo.setId(jObject.getString("id"));
				fileInfo.uuid = (jObject.getString("uuid"));

				// Binding comes after setId and uuid so the FileInfo passed on already holds the
				// server's values; the record's numeric id is sent as a decimal string.
				onlineReceUnderwayActy
						.bindAttachment(Long
								.toString(onlineReceUnderwayActy.onlineDdtail
										.getId()), fileInfo);
			} else {
				onlineReceUnderwayActy.adapter
						.showUploadFailure(fileInfo, onlineReceUnderwayActy.attachlistview);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			onlineReceUnderwayActy.adapter
					.showUploadFailure(fileInfo, onlineReceUnderwayActy.attachlistview);
		}
	}
}
