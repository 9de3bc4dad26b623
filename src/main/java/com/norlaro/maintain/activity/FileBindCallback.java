/*
 * Handles the reply to binding an uploaded file to a log: an error code below 300 marks that
 * file's row as uploaded, and other codes leave the row unchanged.
 */
package com.norlaro.maintain.activity;

import com.norlaro.maintain.bean.FileInfo;
import com.norlaro.maintain.net.ApiListener;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONObject;

class FileBindCallback extends ApiListener {
	final MylogDetailActy activity;
	private final FileInfo info;

	FileBindCallback(MylogDetailActy acty, FileInfo info) {
		this.activity = acty;
		this.info = info;
	}

	@Override
	public void onFailure(HttpException arg0, String arg1) {
		super.onFailure(arg0, arg1);
	}

	@Override
	public void onSuccess(JSONObject arg0) {
		try {
			// A reply without an "error" object or "code" throws and is only logged.
			if (arg0.getJSONObject("error").getInt("code") < 300) {
				activity.adapter.showUploadSuccess(info, activity.mylogdetaillistView);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
