/*
 * Handles the result of an image upload for LaunchRepairsActivity. On failure it drops the pending
 * upload, removes cambean from pathList and refreshes myAdapter. On success it stores the ids from
 * the first objCollection entry onto cambean and shows a toast. Both paths clear uploadFile and
 * set isOnclickImg back to true.
 */
package com.norlaro.maintain.repairs.launchrepairs;

import com.norlaro.maintain.net.ApiListener;
import com.ershun.maintain.R;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class UploadResultCallback extends ApiListener {
	final LaunchRepairsActivity activity;

	UploadResultCallback(LaunchRepairsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onFailure(HttpException error, String msg) {
		super.onFailure(error, msg);
		activity.uploadFile.clear();
		activity.pathList.remove(activity.cambean);
		activity.myAdapter.notifyDataSetChanged();
		// A JSONException in onSuccess skips these resets, so isOnclickImg changes only on a
		// parsed success or a failure.
		activity.isOnclickImg = true;
	}

	@Override
	public void onSuccess(JSONObject object) {
		String[] idsInfo;
		try {
			JSONArray arr = object.getJSONArray("objCollection");
			// The first collection entry is split on commas.
			idsInfo = arr.get(0).toString().split("[,]");
			for (int i = 0; i < idsInfo.length; i++) {
				activity.cambean.setId(idsInfo[i]);
				activity.uploadIndex++;
			}
			activity.showToast(R.string.image_upload_success);		
			activity.uploadFile.clear();
			activity.isCamera=false;
			activity.isOnclickImg = true;
		} catch (JSONException e) {
			e.printStackTrace();
		}	 
	}

}
