/*
 * Handles the reply to an HVAC search started by HvacSearchWatcher, appending its DeviceBean rows
 * to the list the watcher cleared. A class-wide counter numbers each search, and HvacLoadCallback
 * copies that number when it requests a page. Once a newer search has started, rows from older
 * searches and older page loads are discarded.
 */
package com.norlaro.maintain.repairs.launchrepairs.fragment;

import com.norlaro.maintain.net.ApiListener;
import com.norlaro.maintain.repairs.info.DeviceBean;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class HvacSearchCallback extends ApiListener {
	final HvacSearchWatcher watcher;
	static int latestGeneration;
	private final int generation;

	HvacSearchCallback(HvacSearchWatcher watcher) {
		super();
		this.watcher = watcher;
		// Set when the watcher builds this callback, before the request is sent, so pages already
		// requested for the old list no longer match.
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
			// Reads data.rows, as the other tabs' search callbacks do.
			JSONArray arr = response.getJSONObject("data").getJSONArray("rows");
			// With an empty rows array nothing is added, and the dialog is still dismissed below.
			if (generation == latestGeneration && arr.length() > 0) {
				Gson gson = new Gson();
				DeviceBean bean;
				for (int i = 0; i < arr.length(); i++) {
					bean = new DeviceBean();
					bean = gson.fromJson(arr.getJSONObject(i).toString(), DeviceBean.class);
					watcher.fragment.list.add(bean);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Runs after the try, so a reply missing data or rows still closes the dialog and ends the
		// list's loading state.
		watcher.fragment.loadingDialog.dismiss();
		watcher.fragment.refreshLV.setLoading(false);
		watcher.fragment.adapter.notifyDataSetChanged();
	}
}
