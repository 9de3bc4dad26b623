/*
 * Fills the detail screen's attachment list from the server's file list reply. Each record in
 * objCollection is parsed with Gson into a DownloadFileInfo. It is then wrapped as a FileInfo with
 * belong type 12 and a source text built from the log subject. Both objects are appended to
 * fileData and downLoadFileData, and the adapter is refreshed once at the end.
 */
package com.norlaro.maintain.activity;

import com.norlaro.maintain.bean.DownloadFileInfo;
import com.norlaro.maintain.bean.FileInfo;
import com.norlaro.maintain.net.ApiListener;
import com.ershun.maintain.R;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONObject;

class FileListCallback2 extends ApiListener {
	final MylogDetailActy activity;

	FileListCallback2(MylogDetailActy acty) {
		this.activity = acty;
	}

	@Override
	public void onFailure(HttpException arg0, String arg1) {
		activity.showToast("请求文件列表失败");
	}

	@Override
	public void onSuccess(JSONObject arg0) {
		try {
			int code = arg0.getJSONObject("error").getInt("code");
			if (code < 300) {
				JSONArray jsonArray = arg0.getJSONArray("objCollection");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					DownloadFileInfo downlodFile = new Gson().fromJson(
							jsonObject.toString(), DownloadFileInfo.class);
					// activity.fileInfo is overwritten for each record, so after the loop it holds
					// the last one.
					activity.fileInfo = new FileInfo(downlodFile);
					activity.fileInfo.setBelongType(12);
					activity.fileInfo
							.setSource(String.format(
									activity.getResources().getString(
											R.string.source_log),
									activity.mylog.getSubject()));
					activity.fileData.add(activity.fileInfo);
					activity.downLoadFileData.add(downlodFile);
				}
				activity.adapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
			// A parse error stops the loop; records added before it stay, but the adapter is not
			// refreshed.
			e.printStackTrace();
		}
	}
}
