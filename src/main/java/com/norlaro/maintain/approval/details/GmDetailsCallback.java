/*
 * Loads details for GmDetailsActivity. On success it turns the reply's "data" object into a
 * CommonEntity with Gson, stores it on the activity and only then calls bindView.
 */
package com.norlaro.maintain.approval.details;

import com.norlaro.maintain.approval.info.CommonEntity;
import com.norlaro.maintain.net.ApiListener;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;
import org.json.JSONObject;

class GmDetailsCallback extends ApiListener {
	final GmDetailsActivity activity;

	GmDetailsCallback(GmDetailsActivity gmDetailsActivity) {
		activity = gmDetailsActivity;
	}

	@Override
	public void onFailure(HttpException exception, String error) {
		super.onFailure(exception, error);
	}

	@Override
	public void onSuccess(JSONObject json) {
		try {
			// If the reply has no "data" object, the JSONException is only logged, so commonEntity
			// keeps its old value and bindView is not called.
			JSONObject jsonObject = json.getJSONObject("data");
			Gson gson = new Gson();
			activity.commonEntity = gson.fromJson(jsonObject.toString(), CommonEntity.class);
			activity.bindView();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
