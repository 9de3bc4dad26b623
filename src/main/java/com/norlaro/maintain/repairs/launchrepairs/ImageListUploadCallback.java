/*
 * Handles the server reply to a batch image upload. On success the first objCollection entry is
 * split on commas, and each id is assigned in order to pathList entries starting at the activity's
 * index, which advances by one per id. For example, index 2 with "a,b" sets entries 2 and 3 and
 * leaves index at 4. A parsed success and a failure both clear the pending upload lists and
 * re-enable image clicks. A failure also deletes images and clears indexList.
 */
package com.norlaro.maintain.repairs.launchrepairs;

import com.norlaro.maintain.net.ApiListener;
import com.norlaro.maintain.repairs.info.ImageBean;
import com.ershun.maintain.R;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ImageListUploadCallback extends ApiListener {
	final AnewLaunchRepairsActivity activity;

	ImageListUploadCallback(AnewLaunchRepairsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		super.onFailure(error, msg);
		activity.uploadList.clear();
		activity.uploadFile.clear();
		activity.deleteImage();
		activity.isOnclickImg = true;
		activity.indexList.clear();
	}

	@Override
	public void onSuccess(JSONObject response) {
		try {
			JSONArray jsonobj = response.getJSONArray("objCollection");
			String[] s = jsonobj.get(0).toString().split("[,]");
			if(activity.index==0){
				for (int i = 0; i < s.length; i++) {
					activity.pathList.get(activity.index).setId(s[i]);
					activity.index++;
				}
			}else{
				for (int i = 0; i < s.length; i++) {
					activity.pathList
							.get(activity.index).setId(s[i]);
					activity.index++;
				}
			}
			
			activity.showToast(R.string.image_upload_success);
			activity.uploadList.clear();
			activity.uploadFile.clear();
			activity.oldPath.clear();
			activity.isOnclickImg = true;
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
