/*
 * Handles the reply to a single camera-photo upload tracked by the activity's cambean. A failure
 * clears the pending files and removes that bean from pathList and the grid. A success assigns the
 * returned id to the bean, clears the pending files and resets isCamera.
 */
package com.norlaro.maintain.repairs.launchrepairs;

import com.norlaro.maintain.net.ApiListener;
import com.ershun.maintain.R;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ImageUploadCallback2 extends ApiListener {
	final AnewLaunchRepairsActivity activity;
	
	ImageUploadCallback2(AnewLaunchRepairsActivity activity) {
		this.activity =activity;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		super.onFailure(error, msg);
		activity.uploadFile.clear();
		activity.pathList.remove(activity.cambean);
		activity.myAdapter.notifyDataSetChanged();
	}

	@Override
	public void onSuccess(JSONObject response) {
		try {
			JSONArray jsonobj = response.getJSONArray("objCollection");
			String[] s = jsonobj.get(0).toString().split("[,]");
			// When there are several comma-separated ids, each one overwrites the last, so the
			// bean keeps the final id.
			for (int i = 0; i < s.length; i++) {
				activity.cambean.setId(s[i]);
			}
			activity.showToast(R.string.image_upload_success);
			activity.uploadFile.clear();
			activity.isCamera = false;
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	
}
