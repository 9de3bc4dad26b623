/*
 * Loads a log's full record into the detail screen. On an error code below 300, the first
 * objCollection entry is parsed with Gson into activity.myLog and passed to initVarRequest; other
 * codes show the no_more toast.
 */
package com.norlaro.maintain.activity;

import com.norlaro.maintain.bean.MyLog;
import com.norlaro.maintain.net.ApiListener;
import com.ershun.maintain.R;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONObject;

class MyLogLoadCallback extends ApiListener {

	final MylogDetailActy activity;

	MyLogLoadCallback(MylogDetailActy acty) {
		this.activity = acty;
	}

	@Override
	public void onFailure(HttpException arg0, String arg1) {
		super.onFailure(arg0, arg1);
	}

	@Override
	public void onSuccess(JSONObject arg0) {
		try {
			if (arg0.getJSONObject("error").getInt("code") < 300) {
				JSONArray jsonArray = arg0.getJSONArray("objCollection");
				JSONObject jsonObject = jsonArray.getJSONObject(0);
				Gson gson = new Gson();
				activity.myLog = gson.fromJson(jsonObject.toString(), MyLog.class);
				activity.initVarRequest(activity.myLog);
			} else {
				activity.showToast(R.string.no_more);
			}
		} catch (Exception e) {
			// Any exception here, such as an empty objCollection, is only logged and no toast is
			// shown.
			e.printStackTrace();
		}
	}
}
