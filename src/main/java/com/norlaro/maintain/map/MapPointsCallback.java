/*
 * Receives the project list page that MapSearchCallback requests and passes its data.rows array to
 * the map activity's initPoints; a response without that path is only logged, and failures go to
 * the base listener.
 */
package com.norlaro.maintain.map;

import com.norlaro.maintain.net.ApiListener;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 项目搜索列表的回调类
 *
 *
 */
class MapPointsCallback extends  ApiListener {
	final MapSearchCallback parent;

	MapPointsCallback(MapSearchCallback parent) {
		this.parent = parent;
	}


	@Override
	public void onFailure(HttpException error, String arg1) {
		super.onFailure(error, arg1);
	}

	@Override
	public void onSuccess(JSONObject arg0) {
		try {
			JSONArray jsonArray = arg0.getJSONObject("data").getJSONArray("rows");
			parent.activity.initPoints(jsonArray);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
