/*
 * Turns a permissions reply into two sticky broadcasts. Each non-empty "name" in the data array
 * either sets the activity's accessProjectManage value, when it equals one fixed name, or is
 * appended to the activity's shared list, which is cleared first.
 */
package com.norlaro.maintain.activity;

import android.content.Intent;

import com.norlaro.maintain.net.ApiListener;
import com.norlaro.maintain.util.TextUtil;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONObject;

class AccreditCallback extends ApiListener{

    final MaintainHomeActivity activity;

	AccreditCallback(MaintainHomeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onFailure(HttpException error, String msg) {
		super.onFailure(error,msg);
	}


	@Override
	public void onSuccess(JSONObject json) {
		try {
			// Clearing first means the list holds only this reply's names. accessProjectManage is
			// not cleared, so it keeps any earlier value when the fixed name is absent.
			activity.list.clear();
			JSONArray jsonArray = json.getJSONArray("data");
			for(int i=0;i<jsonArray.length();i++){
				if(!TextUtil.isEmpty(jsonArray.getJSONObject(i).getString("name"))){
					if(jsonArray.getJSONObject(i).getString("name").equals("泵站管理")){
						activity.accessProjectManage = jsonArray.getJSONObject(i).getString("name");
					}else{
						activity.list.add(jsonArray.getJSONObject(i).getString("name"));
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		//放入广播中
		// Sticky, so a home or search page whose view is made after this reply still gets it.
		Intent mange = new Intent("action_search_accredit");
		mange.putExtra("accessProjectManage", activity.accessProjectManage);
		activity.sendStickyBroadcast(mange);
		Intent intent = new Intent("action_home_accredits");
		intent.putStringArrayListExtra("mlist", activity.list);
		activity.sendStickyBroadcast(intent);
	}
}
