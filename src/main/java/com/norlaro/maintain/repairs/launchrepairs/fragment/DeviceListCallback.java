/*
 * Handles the reply to a device search started through the distribution search watcher, appending
 * Gson-parsed DeviceBean rows to that watcher's fragment list. Each instance takes a number from a
 * class-wide counter when built, and only the holder of the latest number may append, so replies
 * to older searches are dropped. Success and failure both close the fragment's loading dialog and
 * redraw its adapter.
 */
package com.norlaro.maintain.repairs.launchrepairs.fragment;

import com.norlaro.maintain.net.ApiListener;
import com.norlaro.maintain.repairs.info.DeviceBean;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class DeviceListCallback extends ApiListener {
	final DistributionSearchWatcher watcher;
	static int latestGeneration;
	private final int generation;

	DeviceListCallback(DistributionSearchWatcher watcher) {
		super();
		this.watcher = watcher;
		// Pre-increment: if searches A and B start in turn, A holds 1, B holds 2 and the counter
		// reads 2, so a late reply to A fails the check in onSuccess.
		this.generation = ++latestGeneration;
	}
	
	@Override
	public void onFailure(HttpException error, String msg) {
		watcher.fragment.loadingDialog.dismiss();
		watcher.fragment.adapter.notifyDataSetChanged();
		super.onFailure(error, msg);
	}

	@Override
	public void onSuccess(JSONObject response) {
		try {
			// Here the rows are under data.rows, as the page-load callbacks read them.
			JSONArray arr = response.getJSONObject("data").getJSONArray("rows");
			// An empty result adds nothing.
			if (generation == latestGeneration && arr.length() > 0) {
				Gson gson = new Gson();
				for (int i = 0; i < arr.length(); i++) {
					DeviceBean bean = new DeviceBean();
					bean = gson.fromJson(arr.getJSONObject(i).toString(), DeviceBean.class);
					watcher.fragment.list.add(bean);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// These steps sit after the try, so a reply lacking data or rows still closes the dialog
		// and ends the list's loading state.
		watcher.fragment.loadingDialog.dismiss();
		watcher.fragment.refreshLV.setLoading(false);
		watcher.fragment.adapter.notifyDataSetChanged();
	}
}
