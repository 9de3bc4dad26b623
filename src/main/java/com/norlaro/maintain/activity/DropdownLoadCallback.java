/*
 * Builds the two filter dropdowns from the server. The first objCollection entry supplies
 * comma-separated projProgs and groupTypes strings; each gets a leading 不限 option and is split
 * into an array. The arrays are passed to initDropView before the tab texts are set. Error codes
 * of 300 or more leave the dropdowns unbuilt without any message.
 */
package com.norlaro.maintain.activity;

import com.norlaro.maintain.net.ApiListener;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class DropdownLoadCallback extends ApiListener {

	DropdownLoadCallback(ProjectDataActy projectDataActy) {
		outer = projectDataActy;
	}

	final ProjectDataActy outer;

	@Override
	public void onFailure(HttpException arg0, String arg1) {
		super.onFailure(arg0, arg1);
	}

	@Override
	public void onSuccess(JSONObject result) {
		try {
			int code = result.getJSONObject("error").getInt("code");
			if (code < 300) {
				JSONArray array = result.getJSONArray("objCollection");
				// For projProgs "A,B" the array becomes [不限, A, B], so index 0 is always the 不限
				// entry; an empty projProgs yields just [不限].
				String projectName = "不限," + array.getJSONObject(0)
						.getString("projProgs");
				String groupName = "不限," + array.getJSONObject(0)
						.getString("groupTypes");

				outer.projArray = projectName.split(",");
				outer.groupArray = groupName.split(",");
				outer.initDropView(outer.projArray,
						outer.groupArray);
				outer.expandTabView.setTabTexts(outer.tabTextList);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
