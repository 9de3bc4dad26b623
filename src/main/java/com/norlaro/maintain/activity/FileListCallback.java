/*
 * Fills the edit screen's file lists from the server's file list. Each entry of objCollection is
 * parsed with Gson into a DownloadFileInfo and wrapped in a FileInfo, which is appended to
 * fileData and firstList. The raw info goes to downLoadFileData, so all three lists grow together
 * for each entry.
 */
package com.norlaro.maintain.activity;

import com.norlaro.maintain.bean.DownloadFileInfo;
import com.norlaro.maintain.bean.FileInfo;
import com.norlaro.maintain.net.ApiListener;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONObject;

class FileListCallback extends ApiListener {
	final EditLogActivity activity;

	FileListCallback(EditLogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject arg0) {
		JSONObject error;
		try {
			error = arg0.getJSONObject("error");
			if (error.getInt("code") < 300) {
				JSONArray objarr = arg0.getJSONArray("objCollection");
				for (int i = 0; i < objarr.length(); i++) {
					JSONObject obj = objarr.getJSONObject(i);
					DownloadFileInfo	info = new Gson().fromJson(obj.toString(), DownloadFileInfo.class);
					// activity.fileInfo is overwritten on each pass and ends up holding the last
					// entry.
					activity.fileInfo = new FileInfo(info);
					activity.fileData.add(activity.fileInfo);
					activity.firstList.add(activity.fileInfo);
					activity.downLoadFileData.add(info);
				}
				activity.adapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(HttpException arg0, String arg1) {
		// Failure shows a fixed toast and does not call the base handler.
		activity.showToast("请求文件列表失败");
	}
}
