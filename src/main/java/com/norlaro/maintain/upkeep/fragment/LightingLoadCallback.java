/*
 * Handles the reply to a paged load. Each object under data.rows becomes a DeviceInfo through Gson
 * and is appended to the fragment's list, followed by a redraw. A failed reply steps back page
 * when the search box is empty at that moment, or searchPage otherwise, undoing the increment made
 * before the request. Either path ends the list view's loading state.
 */
package com.norlaro.maintain.upkeep.fragment;

import com.norlaro.maintain.net.ApiListener;
import com.norlaro.maintain.upkeep.info.DeviceInfo;
import com.norlaro.maintain.util.TextUtil;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class LightingLoadCallback extends ApiListener {

    final LightingFragment lightingFragment;

    LightingLoadCallback(LightingFragment lightingFragment) {

        this.lightingFragment = lightingFragment;
    }

    @Override
    public void onFailure(HttpException e, String msg) {
        // Steps back the page counter, so the next pull asks for the page that failed.
        if (TextUtil.isEmpty(lightingFragment.searchET.getText().toString())) {
            // For example, page 4 requested after a step from 3 fails, and the counter returns to
            // 3.
            lightingFragment.page--;
        } else {
            lightingFragment.searchPage--;
        }
        lightingFragment.refreshLV.setLoading(false);
        super.onFailure(e, msg);
    }

    @Override
    public void onSuccess(JSONObject json) {
        try {
            // Paged replies nest the rows as data.rows, as search replies do too.
            JSONArray array = json.getJSONObject("data").getJSONArray("rows");
            // An empty page adds nothing and skips the redraw.
            if (array.length() > 0) {
                Gson gson = new Gson();
                for (int i = 0; i < array.length(); i++) {
                    DeviceInfo deviceInfo = new DeviceInfo();
                    deviceInfo = gson.fromJson(array.getJSONObject(i).toString(), DeviceInfo.class);
                    lightingFragment.list.add(deviceInfo);
                }
                lightingFragment.adapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Placed after the catch, so a malformed reply still ends the loading state.
        lightingFragment.refreshLV.setLoading(false);
    }
}
