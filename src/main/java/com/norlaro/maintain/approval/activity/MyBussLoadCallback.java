/*
 * Loads the trip details. The response's data object is parsed into a TripInfo stored on the
 * activity, then the views are bound. Failures get only the base handling.
 */
package com.norlaro.maintain.approval.activity;

import com.norlaro.maintain.approval.info.TripInfo;
import com.norlaro.maintain.net.ApiListener;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;
import org.json.JSONObject;

class MyBussLoadCallback extends ApiListener
{
	final MyBussDelActy activity;

	MyBussLoadCallback( MyBussDelActy activity )
	{
		this.activity = activity;
	}

	@Override
	public void onFailure( HttpException error, String strMsg )
	{
		super.onFailure( error, strMsg );
	}

	@Override
	public void onSuccess( JSONObject data )
	{
		try {
			JSONObject  jsonObject = data.getJSONObject("data");

			final Gson gson = new Gson();
			// If reading the JSON throws, businessInfo keeps its previous value and bindView is
			// not called.
			activity.businessInfo = gson.fromJson(jsonObject.toString(), TripInfo.class);
			activity.bindView();

		} catch (JSONException e) {
			// The error is only logged; the user sees no change.
			e.printStackTrace();
		}
	}
}
