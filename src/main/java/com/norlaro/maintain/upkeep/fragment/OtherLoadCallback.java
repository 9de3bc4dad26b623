/*
 * Handles a paged load reply. Entries under data.rows are converted with Gson into DeviceInfo
 * objects and appended to the fragment's list, then the adapter redraws. A failure reverses the
 * page step taken before the request: page if the search box is empty when it arrives, otherwise
 * searchPage. The loading state is cleared in both cases.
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

class OtherLoadCallback extends ApiListener {

    final OtherFragment otherFragment;

    OtherLoadCallback(OtherFragment otherFragment) {

        this.otherFragment = otherFragment;
    }

    @Override
    public void onFailure(HttpException e, String msg) {
        // Steps back the page counter, so the next pull asks for the page that failed.
        if (TextUtil.isEmpty(otherFragment.searchET.getText().toString())) {
            // A failed request for page 2 puts the counter back to 1.
            otherFragment.page--;
        } else {
            otherFragment.searchPage--;
        }
        otherFragment.refreshLV.setLoading(false);
        super.onFailure(e, msg);
    }

    @Override
    public void onSuccess(JSONObject json) {
        try {
            JSONArray array = json.getJSONObject("data").getJSONArray("rows");
            // Nothing is appended or redrawn for an empty page.
            if (array.length() > 0) {
                Gson gson = new Gson();
                for (int i = 0; i < array.length(); i++) {
                    DeviceInfo deviceInfo = new DeviceInfo();
                    deviceInfo = gson.fromJson(array.getJSONObject(i).toString(), DeviceInfo.class);
                    otherFragment.list.add(deviceInfo);
                }
                otherFragment.adapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // After the catch, so a malformed reply still ends loading.
        otherFragment.refreshLV.setLoading(false);
    }
}
