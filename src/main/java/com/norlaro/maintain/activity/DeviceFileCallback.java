/*
 * Fills the device screen's file list from a file query reply. With a code below 300, it first has
 * the adapter load downloaded files. It then wraps each returned record as a FileInfo tagged with
 * belong type 14 and labelled with the device and project names. Each entry is appended to the
 * activity's list, the footer is shown when the list has items, and the adapter is refreshed.
 */
package com.norlaro.maintain.activity;

import android.view.View;

import com.norlaro.maintain.bean.DownloadFileInfo;
import com.norlaro.maintain.bean.FileInfo;
import com.norlaro.maintain.net.ApiListener;
import com.ershun.maintain.R;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class DeviceFileCallback extends ApiListener {
	final ViewDeviceActy activity;

	DeviceFileCallback(ViewDeviceActy activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpException e, String s) {
		super.onFailure(e, s);
	}

	@Override
	public void onSuccess(JSONObject data) {
		try {
			JSONObject error = data.getJSONObject("error");
			int status = error.getInt("code");
			if (status >= 300) {
				return;
			}
			this.activity.adapter.loadDownloadedFiles();
			Gson gson = new Gson();
			JSONArray array = data.getJSONArray("objCollection");
			for (int i = 0; i < array.length(); i++) {
				DownloadFileInfo fileInfo = new DownloadFileInfo();
				JSONObject obj = array.getJSONObject(i);
				fileInfo = gson.fromJson(obj.toString(), DownloadFileInfo.class);
				FileInfo newFile = new FileInfo(fileInfo);
				newFile.setBelongType(14);
				// The resource string is a format pattern whose placeholder receives the device
				// name; the project label below is built the same way from the project name.
				newFile.setDevice(String.format(this.activity.getResources()
						.getString(R.string.belongto_device),
						this.activity.device.getName()));
				newFile.setProject(String.format(this.activity.getResources()
						.getString(R.string.belongto_project),
						newFile.getProjectName()));
				// Entries are appended, so items already in the list stay ahead of the new ones.
				this.activity.list.add(newFile);
			}
			// This handler only ever shows the footer; it never hides it.
			if (this.activity.list.size() > 0) {
				this.activity.foot_text.setVisibility(View.VISIBLE);
			}
			this.activity.adapter.setDeviceName(this.activity.device.getName());
			this.activity.adapter.notifyDataSetChanged();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
