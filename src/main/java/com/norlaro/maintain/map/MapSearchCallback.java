/*
 * Handles the first of two chained map requests. The returned data.rows array becomes the
 * activity's overlay, and then a second request to the project search page is sent, whose result
 * MapPointsCallback turns into points. The search words are forwarded as the term parameter only
 * when they are not empty.
 */
package com.norlaro.maintain.map;

import com.norlaro.maintain.net.ApiListener;
import com.norlaro.maintain.net.SimpleApiClient;
import com.norlaro.maintain.util.TextUtil;
import com.lidroid.xutils.exception.HttpException;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 当地项目列表的回调类
 *
 *
 */
class MapSearchCallback extends ApiListener {
	final MonitorMapActy activity;
	private final String searchWords;

	MapSearchCallback(MonitorMapActy activity, String searchWords) {
		this.activity = activity;
		this.searchWords = searchWords;
	}

	@Override
	public void onFailure(HttpException error, String arg1) {
		super.onFailure(error, arg1);
	}

	@Override
	public void onSuccess(JSONObject arg0) {
		try {
			JSONArray projectJA = arg0.getJSONObject("data").getJSONArray("rows");

			activity.initOverLay(projectJA);
			SimpleApiClient client = new SimpleApiClient(new MapPointsCallback(this));
			Map<String, String> params = new HashMap<String, String>();
			if(!TextUtil.isEmpty(searchWords)) params.put("term", searchWords);
			client.getWithParams("map/search/page", params);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
