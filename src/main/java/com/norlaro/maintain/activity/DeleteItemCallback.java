/*
 * Handles the server reply for deleting one attached file: on success it removes the item at the
 * captured position from the activity's lists and cancels its transfer handler if one exists.
 */
package com.norlaro.maintain.activity;

import com.norlaro.maintain.bean.FileInfo;
import com.norlaro.maintain.net.ApiListener;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;
import org.json.JSONObject;

class DeleteItemCallback extends ApiListener {
	final EditLogActivity activity;
	private final int position;
	private final FileInfo info;

	DeleteItemCallback(EditLogActivity activity, int position, FileInfo info) {
		this.activity = activity;
		this.position = position;
		this.info = info;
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
			// Codes below 300 count as success; any other code leaves the lists untouched.
			if (error.getInt("code") < 300) {
				// The same index is removed from both lists, which relies on them being kept in
				// the same order.
				activity.fileData.remove(position);
				activity.downLoadFileData.remove(position);
				activity.adapter.notifyDataSetChanged();
				if (info.getHandler() != null) {
					info.getHandler().cancel();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
