/*
 * Turns the response's "data" array into maps for UpkeepNormalActy and shows them, or shows the
 * empty view when there are none. Each entry yields the keys id, name, type and title; name, type
 * and title come from its nested spec object.
 */
package com.norlaro.maintain.upkeep;

import android.view.View;

import com.norlaro.maintain.net.ApiListener;
import com.lidroid.xutils.exception.HttpException;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class NormalListCallback
extends ApiListener {
    final UpkeepNormalActy activity;

    NormalListCallback(UpkeepNormalActy upkeepNormalActy) {
        this.activity = upkeepNormalActy;
    }

    @Override
    public void onFailure(HttpException httpException, String msg) {
        super.onFailure(httpException, msg);
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        try {
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            if (jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("id", jsonArray.getJSONObject(i).getString("id"));
                    map.put("name", jsonArray.getJSONObject(i).getJSONObject("spec").getString("typeValue"));
                    map.put("type", jsonArray.getJSONObject(i).getJSONObject("spec").getJSONObject("type").getString("code"));
                    map.put("title", jsonArray.getJSONObject(i).getJSONObject("spec").getString("title"));
                    // Entries are appended without clearing, so anything already in list stays.
                    this.activity.list.add(map);
                }
            }
        }
        catch (JSONException jsonException) {
            jsonException.printStackTrace();
        }
        // This check runs even after a parse error, so entries parsed before the error are still
        // shown. list's entries are added to normalList, the full set that search later filters
        // and resets to.
        if (this.activity.list.size() > 0) {
            this.activity.normalList.addAll(this.activity.list);
            this.activity.adapter.notifyDataSetChanged();
            return;
        }
        this.activity.emptyView.setVisibility(View.VISIBLE);
        this.activity.listView.setVisibility(View.GONE);
    }
}
