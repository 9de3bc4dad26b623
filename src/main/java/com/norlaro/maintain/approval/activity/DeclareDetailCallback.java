/*
 * Receives a declaration's detail for MyUsualDelActy. The data object is parsed with Gson into a
 * CommonEntity stored on the activity, passed to MyGmActivity under the extra key commonEntitys,
 * and then the current activity is finished. A response without data is only logged, and the
 * activity stays open.
 */
package com.norlaro.maintain.approval.activity;

import android.content.Intent;

import com.norlaro.maintain.approval.anew.MyGmActivity;
import com.norlaro.maintain.approval.info.CommonEntity;
import com.norlaro.maintain.net.ApiListener;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;
import org.json.JSONObject;

class DeclareDetailCallback extends ApiListener {

	final MyUsualDelActy activity;

	DeclareDetailCallback(MyUsualDelActy activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpException ex, String msg) {
		super.onFailure(ex, msg);
	}

	@Override
	public void onSuccess(JSONObject response) {
		try {
			JSONObject jsonObj = response.getJSONObject("data");
			Gson gson = new Gson();
			activity.commonEntity = gson.fromJson(jsonObj.toString(), CommonEntity.class);
			Intent intent = new Intent(activity, MyGmActivity.class);
			// putExtra accepts the entity only as a Serializable or Parcelable, so CommonEntity
			// must be one of them.
			intent.putExtra("commonEntitys", activity.commonEntity);
			activity.startActivity(intent);
			activity.finish();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
