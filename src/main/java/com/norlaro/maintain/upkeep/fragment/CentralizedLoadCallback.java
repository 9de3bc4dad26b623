/*
 * Applies the reply to a paged device load. Gson turns each row under data.rows into a DeviceInfo,
 * the rows are appended to the fragment's list, and the adapter redraws. On failure it undoes the
 * page step made before the request. It picks page or searchPage by whether the search box is
 * empty when the failure arrives, not when the request was sent. Both paths end by switching off
 * the list view's loading state.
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

class CentralizedLoadCallback extends ApiListener {

    final CentralizedFragment centralizedFragment;

    CentralizedLoadCallback(CentralizedFragment centralizedFragment) {

        this.centralizedFragment = centralizedFragment;
    }

    @Override
    public void onFailure(HttpException e, String msg) {
        // Steps back the page counter, so the next pull asks for the page that failed.
        if (TextUtil.isEmpty(centralizedFragment.searchET.getText().toString())) {
            // If the failed request was for page 3, the counter drops back to 2, so the next step
            // asks for 3 again.
            centralizedFragment.page--;
        } else {
            centralizedFragment.searchPage--;
        }
        centralizedFragment.refreshLV.setLoading(false);
        super.onFailure(e, msg);
    }

    @Override
    public void onSuccess(JSONObject json) {
        try {
            // Paged replies nest the array as data.rows, as search replies do too.
            JSONArray array = json.getJSONObject("data").getJSONArray("rows");
            // Rows are appended, not replaced, so an empty page leaves both list and adapter
            // untouched.
            if (array.length() > 0) {
                Gson gson = new Gson();
                for (int i = 0; i < array.length(); i++) {
                    DeviceInfo deviceInfo = new DeviceInfo();
                    deviceInfo = gson.fromJson(array.getJSONObject(i).toString(), DeviceInfo.class);
                    centralizedFragment.list.add(deviceInfo);
                }
                centralizedFragment.adapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sits after the catch, so a reply lacking data or rows still ends the loading state.
        centralizedFragment.refreshLV.setLoading(false);
    }
}
