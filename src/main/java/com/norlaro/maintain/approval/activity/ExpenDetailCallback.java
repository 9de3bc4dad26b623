/*
 * Loads the reimbursement detail response into MyExpenDelActy's reimburseDto, then redraws the
 * screen through bindView.
 */
package com.norlaro.maintain.approval.activity;

import com.norlaro.maintain.approval.info.ReimburseDto;
import com.norlaro.maintain.net.ApiListener;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;
import org.json.JSONObject;

class ExpenDetailCallback extends ApiListener {
	final MyExpenDelActy activity;
	
	ExpenDetailCallback(MyExpenDelActy activity) {
		this.activity = activity;
	}
	
	@Override
	public void onFailure(HttpException ex, String msg) {
		super.onFailure(ex, msg);
	}
	
	@Override
	public void onSuccess(JSONObject response) {
		try {
			// A missing data object throws before reimburseDto is touched, so the old value and
			// the view stay as they were.
			JSONObject data = response.getJSONObject("data");
			Gson gson = new Gson();
			activity.reimburseDto = gson.fromJson(data.toString(), ReimburseDto.class);
			activity.bindView();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
