/*
 * Builds the tabs for ChooseDivActivity from a server response. For each entry in the data array,
 * it looks up the fragment and the title keyed by that entry's id. It then builds the views and
 * attaches a pager adapter over the collected fragments.
 */
package com.norlaro.maintain.repairs.launchrepairs;

import com.norlaro.maintain.activity.adapter.MyFragmentAdapter;
import com.norlaro.maintain.net.ApiListener;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class DivTabsCallback extends ApiListener {
	final ChooseDivActivity activity;

	DivTabsCallback(ChooseDivActivity activity) {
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
			// An empty data array leaves the screen unbuilt, because initView and the pager setup
			// are both skipped.
			if (arr.length() > 0) {
				for (int i = 0; i < arr.length(); i++) {
					JSONObject o = arr.getJSONObject(i);
					String oId = o.getString("id");
					activity.fragmentList.add(activity.fragment.get(oId));
					activity.tabTitle.add(activity.nameMap.get(oId));
				}
				
				// Views are built only after fragmentList and tabTitle are both filled. The
				// adapter is attached after the views exist.
				activity. initView();
				activity.objectViewpager.setAdapter(new MyFragmentAdapter(activity.getSupportFragmentManager(), activity.fragmentList));
				activity.objectViewpager.addOnPageChangeListener(activity);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
