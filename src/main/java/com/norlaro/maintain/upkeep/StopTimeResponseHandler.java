/*
 * Handles the server reply to a stop-time change. Failure is passed to ApiListener's default
 * handling. Success makes the activity's changed-time row visible and shows the start and end
 * strings captured at construction, not values read back from the reply.
 */
package com.norlaro.maintain.upkeep;

import android.view.View;

import com.norlaro.maintain.net.ApiListener;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONObject;

class StopTimeResponseHandler extends ApiListener{
	final IStartUpUnderWay activity;
	private final String startTime,endTime;
	
	StopTimeResponseHandler(IStartUpUnderWay inst,
							String start, String end){
		activity = inst;
		startTime = start;
		endTime = end;
	}
	
	@Override
	public void onFailure(HttpException e, String msg) {
		super.onFailure(e, msg);
	}

	@Override
	public void onSuccess(JSONObject t) {
		activity.stopChangeTimeTV.setVisibility(View.VISIBLE);
		activity.stopStartTimeTV.setText(startTime);
		activity.stopEndTimeTV.setText(endTime);
	}
}
