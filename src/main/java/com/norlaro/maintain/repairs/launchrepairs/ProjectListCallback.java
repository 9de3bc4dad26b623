/*
 * Fills ChoosePrjctActivity's project lists from the response's data array, then refreshes the
 * adapter. Each entry is parsed twice with Gson, so list and normalList hold separate Project
 * objects.
 */
package com.norlaro.maintain.repairs.launchrepairs;

import com.norlaro.maintain.bean.Project;
import com.norlaro.maintain.net.ApiListener;
import com.lidroid.xutils.exception.HttpException;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ProjectListCallback extends ApiListener {
	final ChoosePrjctActivity activity;

	ProjectListCallback(ChoosePrjctActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onFailure(HttpException error, String msg) {
		super.onFailure(error, msg);
	}

	@Override
	public void onSuccess(JSONObject object) {
		try {
			JSONArray arr = object.getJSONArray("data");
			Gson gson = new Gson();
			for (int i = 0; i < arr.length(); i++) {
				// ProjectNameFilter overwrites list with its results and searches normalList, so
				// normalList keeps the full set.
				activity.list.add(gson.fromJson(arr.getJSONObject(i).toString(), Project.class));
				activity.normalList.add(gson.fromJson(arr.getJSONObject(i).toString(), Project.class));
			}
			
			activity.adapter.notifyDataSetChanged();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
