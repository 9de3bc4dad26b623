/*
 * Handles the reply to a search started by IntelligentSearchWatcher: it appends the returned
 * devices to the fragment's list, then closes the loading dialog and refreshes the adapter. A
 * static counter numbers searches so only the newest one's rows are kept.
 */
package com.norlaro.maintain.repairs.launchrepairs.fragment;

import com.norlaro.maintain.net.ApiListener;
import com.norlaro.maintain.repairs.info.DeviceBean;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Appends search results to the fragment's list. It expects the rows under data.rows.
 */
class IntelligentSearchCallback extends ApiListener {
  final IntelligentSearchWatcher watcher;
  static int latestGeneration;
  private final int generation;

  IntelligentSearchCallback(IntelligentSearchWatcher watcher) {
    this.watcher = watcher;
    // Example: typing "a" then "ab" makes generations 1 and 2; if the reply for "a" comes last, 1
    // != 2 and its rows are skipped.
    this.generation = ++latestGeneration;
  }

  @Override
  public void onFailure(HttpException error, String msg) {
    watcher.fragment.loadingDialog.dismiss();
    // The watcher emptied the list before this request, so notifying shows an empty list.
    watcher.fragment.adapter.notifyDataSetChanged();
    super.onFailure(error, msg);
  }

  @Override
  public void onSuccess(JSONObject json) {
    try {
      JSONArray jsonList = json.getJSONObject("data").getJSONArray("rows");
      if (generation == latestGeneration && jsonList.length() > 0) {
        DeviceBean chargeList;
        Gson gson = new Gson();
        for (int i = 0; i < jsonList.length(); i++) {
          chargeList = new DeviceBean();
          chargeList = gson.fromJson(jsonList.getJSONObject(i).toString(), DeviceBean.class);
          watcher.fragment.list.add(chargeList);
        }
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
    // These run after the catch, so the dialog closes even without data.rows; rows parsed before a
    // JSONException stay.
    watcher.fragment.loadingDialog.dismiss();
    watcher.fragment.refreshLV.setLoading(false);
    watcher.fragment.adapter.notifyDataSetChanged();
  }
}
