/*
 * Loads the file list of the current record into OnlineReceUnderwayActy. A transport failure shows
 * a toast. For error.code below 300, each objCollection entry is parsed by Gson into a
 * DownloadFileInfo and wrapped in a FileInfo with belong type 11 and a source label from the
 * record's subject. The FileInfos are appended to mListData and shown after one adapter refresh.
 */
package com.norlaro.maintain.activity;

import com.norlaro.maintain.bean.DownloadFileInfo;
import com.norlaro.maintain.bean.FileInfo;
import com.norlaro.maintain.net.ApiListener;
import com.ershun.maintain.R;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class FileListCallback4 extends ApiListener {

	private final OnlineReceUnderwayActy onlineReceUnderwayActy;

	FileListCallback4(OnlineReceUnderwayActy onlineReceUnderwayActy) {
		this.onlineReceUnderwayActy = onlineReceUnderwayActy;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		// The toast text says the file list request failed; the base class's onFailure is not
		// called.
		onlineReceUnderwayActy.showToast("请求文件列表失败");
	}

	@Override
	public void onSuccess(JSONObject result) {
		try {
			JSONObject error = result.getJSONObject("error");
			int errcode = error.getInt("code");
			// Codes of 300 or more leave the list and the adapter untouched and show no message.
			if (errcode < 300) {
				JSONArray objCollection = result.getJSONArray("objCollection");
				int len = objCollection.length();
				JSONObject jObject;
				for (int i = 0; i < len; i++) {
					// A JSON error partway through keeps the rows already added but skips the
					// adapter refresh below.
					jObject = objCollection.getJSONObject(i);
					Gson gson = new Gson();
					DownloadFileInfo downInfo = gson.fromJson(
							jObject.toString(), DownloadFileInfo.class);
					FileInfo fileInfo = new FileInfo(downInfo);
					fileInfo.setBelongType(11);
					String srcTip = String.format(onlineReceUnderwayActy
							.getResources().getString(R.string.source_online),
							onlineReceUnderwayActy.onlineDdtail.getSubject());
					fileInfo.setSource(srcTip);
					onlineReceUnderwayActy.mListData.add(fileInfo);
				}
				onlineReceUnderwayActy.adapter.notifyDataSetChanged();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
