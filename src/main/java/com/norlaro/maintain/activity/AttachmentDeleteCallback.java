/*
 * Handles the reply to an attachment request for OnlineReceUnderwayActy. When error.code is below
 * 300 and objCollection has at least one entry, it asks the adapter to show the given FileInfo's
 * row in its success state on attachlistview. Other codes do nothing.
 */
package com.norlaro.maintain.activity;

import com.norlaro.maintain.bean.FileInfo;
import com.norlaro.maintain.net.ApiListener;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AttachmentDeleteCallback extends ApiListener {

	private final OnlineReceUnderwayActy onlineReceUnderwayActy;
	private final FileInfo fileInfo;

	AttachmentDeleteCallback(OnlineReceUnderwayActy onlineReceUnderwayActy,
			FileInfo fileInfo) {
		this.onlineReceUnderwayActy = onlineReceUnderwayActy;
		this.fileInfo = fileInfo;
	}
	
	@Override
	public void onFailure(HttpException error, String msg) {
		super.onFailure(error, msg);
	}

	@Override
	public void onSuccess(JSONObject result) {
		try {
			JSONObject error = result.getJSONObject("error");
			int errcode = error.getInt("code");
			if (errcode < 300) {
				JSONArray objCollection = result.getJSONArray("objCollection");
				// The entry itself is not used, but an empty objCollection throws here, so the row
				// update below is skipped and the exception is only printed.
				objCollection.getJSONObject(0);
				// 修改为可操作状态
				onlineReceUnderwayActy.adapter.showUploadSuccess(fileInfo,
						onlineReceUnderwayActy.attachlistview);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
