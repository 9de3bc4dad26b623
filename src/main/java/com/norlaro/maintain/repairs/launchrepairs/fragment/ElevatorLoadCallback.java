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
class ElevatorLoadCallback extends ApiListener {
	final ElevatorFragment fragment;
	// Searches begun when this page was asked for. A later search clears the list for its own
	// reply, so this page is then dropped.
	private final int generation = ElevatorSearchCallback.latestGeneration;

	ElevatorLoadCallback(ElevatorFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		// Steps back the page counter, so the next pull asks for the page that failed. A search
		// begun since has reset the counters already.
		if (generation == ElevatorSearchCallback.latestGeneration) {
			if (TextUtil.isEmpty(fragment.searchET.getText().toString())) {
				fragment.page--;
			} else {
				fragment.searchPage--;
			}
		}
		// No dialog is involved here, so failure has only the list's loading state to clear.
		fragment.refreshLV.setLoading(false);
		super.onFailure(error, msg);
	}

	@Override
	public void onSuccess(JSONObject response) {
		try {
			JSONArray arr = response.getJSONObject("data").getJSONArray("rows");
			if (generation == ElevatorSearchCallback.latestGeneration && arr.length() > 0) {
				Gson gson = new Gson();
				DeviceBean bean;
				for (int i = 0; i < arr.length(); i++) {
					bean = new DeviceBean();
					bean = gson.fromJson(arr.getJSONObject(i).toString(), DeviceBean.class);
					fragment.list.add(bean);
				}
				fragment.adapter.notifyDataSetChanged();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Also runs after a JSONException, so the loading state clears either way.
		fragment.refreshLV.setLoading(false);
	}
}
