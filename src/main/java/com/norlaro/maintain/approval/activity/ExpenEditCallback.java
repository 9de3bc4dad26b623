/*
 * Prepares a reimbursement for editing. It parses the data object into a ReimburseDto, stores it
 * on the activity and opens ReimbursementActivity with it, then closes the detail screen.
 */
package com.norlaro.maintain.approval.activity;

import android.content.Intent;

import com.norlaro.maintain.approval.anew.ReimbursementActivity;
import com.norlaro.maintain.approval.info.ReimburseDto;
import com.norlaro.maintain.net.ApiListener;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;
import org.json.JSONObject;

class ExpenEditCallback extends ApiListener {
	final MyExpenDelActy activity;
	
	ExpenEditCallback(MyExpenDelActy activity) {
		this.activity = activity;
	}
	
	@Override
	public void onFailure(HttpException ex, String msg) {
		super.onFailure(ex, msg);
	}
	
	@Override
	public void onSuccess(JSONObject response) {
		try {
			JSONObject obj = response.getJSONObject("data");
			Gson gson = new Gson();
			activity.reimburseDto = gson.fromJson(obj.toString(), ReimburseDto.class);
			Intent intent = new Intent(activity,ReimbursementActivity.class);
			// Passed under the key reimburseDto. finish runs after startActivity, so the edit
			// screen takes this one's place.
			intent.putExtra("reimburseDto",activity.reimburseDto);
			activity.startActivity(intent);
			activity.finish();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
}
