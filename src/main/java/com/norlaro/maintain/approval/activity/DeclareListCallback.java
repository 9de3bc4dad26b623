/*
 * Appends one page of declare rows from the list response to MyDeclareActivity, then ends the
 * list's loading state.
 */
package com.norlaro.maintain.approval.activity;

import com.norlaro.maintain.approval.bean.WorkFlowEntity;
import com.norlaro.maintain.net.ApiListener;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class DeclareListCallback extends ApiListener {
	final MyDeclareActivity activity;
	
	DeclareListCallback(MyDeclareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpException ex, String msg) {
		activity.refreshLayout.setLoading(false);
		super.onFailure(ex, msg);
	}

	@Override
	public void onSuccess(JSONObject response) {
		try {
			JSONArray reArray = response.getJSONObject("data").getJSONArray("rows");
			Gson gson = new Gson();
			for (int i = 0; i < reArray.length(); i++) {
				// Rows are appended, never replaced. The filter and refresh paths clear the list
				// before asking for page 1.
				activity.list.add(gson.fromJson(reArray.getJSONObject(i).toString(),WorkFlowEntity.class));
			}
			activity.mAdapter.notifyDataSetChanged();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Placed outside the try, so loading also stops when parsing throws; onFailure resets it
		// as well.
		activity.refreshLayout.setLoading(false);
	}
}
