/*
 * Ends the repair-request flow once the form submission succeeds. It shows a toast, deletes the
 * task photo folder, resets the upload counter, returns RESULT_OK to the caller and finishes the
 * activity. A failure runs only the base handling, so the activity stays open.
 */
package com.norlaro.maintain.repairs.launchrepairs;

import android.app.Activity;
import android.content.Intent;

import com.norlaro.maintain.net.ApiListener;
import com.norlaro.maintain.repairs.launchrepairs.upload.ImageUploadTask;
import com.norlaro.maintain.repairs.photo.util.PhotoPathHelper;
import com.norlaro.maintain.util.FileUtils2;
import com.ershun.maintain.R;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONObject;

class SubmitCallback extends ApiListener {
	final AnewLaunchRepairsActivity activity;
	
	SubmitCallback(AnewLaunchRepairsActivity activity) {
		this.activity =activity;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		super.onFailure(error, msg);
	}

	@Override
		public void onSuccess(JSONObject response) {
			activity.showToast(R.string.new_pepairs);
			FileUtils2.deleteDir(PhotoPathHelper.getPhotoPath("task"));
			// The counter is static, so without this reset the count would carry over into the
			// next repair screen.
			ImageUploadTask.uploadedCount = 0;
			Intent it = new Intent();
			activity.setResult(Activity.RESULT_OK, it);
			activity.finish();
		}
}
