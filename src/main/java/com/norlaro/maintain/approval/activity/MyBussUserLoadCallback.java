/*
 * Fills the activity's userList from data.rows, adding one UserInfo per row with its id, name and
 * avatar. Failures get only the base handling.
 */
package com.norlaro.maintain.approval.activity;

import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.net.ApiListener;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MyBussUserLoadCallback extends ApiListener
{
	final MyBussDelActy activity;

	MyBussUserLoadCallback( MyBussDelActy activity )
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
			JSONArray array = jsonObject.getJSONArray("rows");
			// userList is not cleared here, so entries build up across calls.
			for(int i=0;i<array.length();i++){
				UserInfo info = new UserInfo();
				// Each field is read with getString, so a row missing id, name or avatar throws.
				info.setId(array.getJSONObject(i).getString("id"));
				info.setMing(array.getJSONObject(i).getString("name"));
				info.setAvatar(array.getJSONObject(i).getString("avatar"));

				activity.userList.add(info);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
