/*
 * Handles the server reply for a file on the edit screen: a code below 300 tells the adapter to
 * show the upload-success state for this file in the list view.
 */
package com.norlaro.maintain.activity;

import com.norlaro.maintain.bean.FileInfo;
import com.norlaro.maintain.net.ApiListener;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONObject;

class FileItemRemoveCallback extends ApiListener {
	final EditLogActivity activity;
	private final FileInfo fileInfo;

	FileItemRemoveCallback(EditLogActivity activity, FileInfo fileInfo) {
		this.activity = activity;
		this.fileInfo = fileInfo;
	}

	@Override
	public void onFailure(HttpException arg0, String arg1) {
		super.onFailure(arg0, arg1);
	}

	@Override
	public void onSuccess(JSONObject arg0) {
		JSONObject error;
		try {
			error = arg0.getJSONObject("error");
			if (error.getInt("code") < 300) {
				activity.adapter.showUploadSuccess(fileInfo, activity.listView);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
