package com.norlaro.maintain.repairs.launchrepairs.fragment;

import com.norlaro.maintain.net.ApiListener;
import com.norlaro.maintain.repairs.info.DeviceBean;
import com.norlaro.maintain.util.TextUtil;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Appends one page of the full device list, read from data.rows, to the fragment's list.
 */
class HvacLoadCallback extends ApiListener {
	final HvacFragment fragment;
	// Searches begun when this page was asked for. A later search clears the list for its own
	// reply, so this page is then dropped.
	private final int generation = HvacSearchCallback.latestGeneration;

	HvacLoadCallback(HvacFragment fragment) {
		super();
		this.fragment = fragment;
	}
	
	@Override
	public void onFailure(HttpException error, String msg) {
		// Steps back the page counter, so the next pull asks for the page that failed. A search
		// begun since has reset the counters already.
		if (generation == HvacSearchCallback.latestGeneration) {
			if (TextUtil.isEmpty(fragment.searchET.getText().toString())) {
				fragment.page--;
			} else {
				fragment.searchPage--;
			}
		}
		fragment.refreshLV.setLoading(false);
		super.onFailure(error, msg);
	}

	@Override
	public void onSuccess(JSONObject response) {
		try {
			// A missing or non-object data throws JSONException, which lands in the catch below.
			if (generation == HvacSearchCallback.latestGeneration && response.getJSONObject("data") != null) {
				JSONArray arr = response.getJSONObject("data").getJSONArray("rows");
				DeviceBean bean;
				Gson gson = new Gson();
				for (int i = 0; i < arr.length(); i++) {
					bean = new DeviceBean();
					bean = gson.fromJson(arr.getJSONObject(i).toString(), DeviceBean.class);
					fragment.list.add(bean);
				}
				// Unlike the other load callbacks, this notifies the adapter even for an empty
				// page.
				fragment.adapter.notifyDataSetChanged();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Also runs after a JSONException, so the loading state clears either way.
		fragment.refreshLV.setLoading(false);
	}
}
