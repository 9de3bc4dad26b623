/*
 * Fills ChooseCopyProActivity's userList from a server reply, turning each object in the data
 * array into a UserInfo through Gson and appending it. After a non-empty reply, the list is set up
 * and a UserListSortTask runs over it. An empty array or a malformed reply changes nothing.
 */
package com.norlaro.maintain.repairs.launchrepairs;

import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.net.ApiListener;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class UserListCallback2 extends ApiListener {
	final ChooseCopyProActivity activity;
	
	UserListCallback2(ChooseCopyProActivity activity) {
		this.activity =activity;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		super.onFailure(error, msg);
	}

	@Override
	public void onSuccess(JSONObject response){
		try {
			JSONArray jsonArray = response.getJSONArray("data");
			if (jsonArray.length() > 0) {
				Gson g=new Gson();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonobj =jsonArray.getJSONObject(i); 
					UserInfo user= g.fromJson(jsonobj.toString(), UserInfo.class);
					// Entries are appended to whatever the list already holds, and it is never
					// cleared here.
					activity.userList.add(user);
				}
				activity.initUserList();
				new UserListSortTask(activity).execute(activity.userList);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
}
