/*
 * Handles replies to HvacFragment's paged device requests. A success parses each row of data.rows
 * into a DeviceInfo, appends it to the fragment's shared list and notifies the adapter. A failure
 * rolls back page or searchPage, picked by whether the search box is empty, the same test
 * HvacLoadListener uses to pick which counter to advance. Both paths end by lowering the refresh
 * layout's loading flag.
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

class HvacJsonCallback extends ApiListener {
    final HvacFragment fragment;

    HvacJsonCallback(HvacFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        // Steps back the page counter, so the next pull asks for the page that failed.
        if (TextUtil.isEmpty(fragment.searchET.getText().toString())) {
            fragment.page--;
        } else {
            fragment.searchPage--;
        }
        fragment.refreshLV.setLoading(false);
        super.onFailure(error, msg);
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            // A reply without data, or data without rows, throws JSONException. It is caught
            // below, so the list is left unchanged but loading is still cleared.
            if (response.getJSONObject("data") != null) {
                JSONArray array = response.getJSONObject("data").getJSONArray("rows");
                DeviceInfo deviceInfo;
                Gson gson = new Gson();
                for (int i = 0; i < array.length(); i++) {
                    deviceInfo = new DeviceInfo();
                    deviceInfo = gson.fromJson(array.getJSONObject(i).toString(), DeviceInfo.class);
                    // Rows are appended and never replace what is there, so each pulled page
                    // extends the list. With size 10, three pages give up to 30 rows.
                    fragment.list.add(deviceInfo);
                }
                fragment.adapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        fragment.refreshLV.setLoading(false);
    }
}
