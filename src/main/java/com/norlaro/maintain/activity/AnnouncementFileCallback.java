/*
 * Turns the server's attachment list for an announcement into FileInfo rows on
 * AnnouncementDetailActy. onSuccess reads error.code. For codes below 300 it maps each
 * objCollection entry through Gson into a DownloadFileInfo and wraps it in a FileInfo with belong
 * type 13 and a source label built from the announcement subject. Each FileInfo is appended to
 * fileData, and the adapter is notified at the end whatever the code was.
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

class AnnouncementFileCallback extends ApiListener {
	private final AnnouncementDetailActy announcementDetailActy;

	AnnouncementFileCallback(AnnouncementDetailActy announcementDetailActy) {
		this.announcementDetailActy = announcementDetailActy;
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
			// Codes of 300 or more add nothing, but they still reach notifyDataSetChanged below.
			if (errcode < 300) {
				JSONArray objCollection = result.getJSONArray("objCollection");
				for (int i = 0; i < objCollection.length(); i++) {
					JSONObject jObject = objCollection.getJSONObject(i);
					Gson gson = new Gson();
					DownloadFileInfo downInfo = gson.fromJson(
							jObject.toString(), DownloadFileInfo.class);
					FileInfo fileInfo = new FileInfo(downInfo);
					fileInfo.setBelongType(13);
					// The source_announce string is a format pattern filled with the subject of
					// currentAnnoument.
					String annouceSource = String.format(announcementDetailActy
							.getResources().getString(R.string.source_announce),
							announcementDetailActy.currentAnnoument.getSubject());
					fileInfo.setSource(annouceSource);
					announcementDetailActy.fileData.add(fileInfo);
				}
			}
			// This refresh sits outside the if, so a failure code still refreshes the list; any
			// exception before it jumps to the catch and skips the refresh.
			announcementDetailActy.adapter.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
