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
 * Handles a page from repair/devices. It expects the rows under data.rows and appends each one to
 * the fragment's list.
 */
class IntelligentDeviceCallback extends ApiListener {
    final IntelligentFragment fragment;
    // Searches begun when this page was asked for. A later search clears the list for its own
    // reply, so this page is then dropped.
    private final int generation = IntelligentSearchCallback.latestGeneration;

    IntelligentDeviceCallback(IntelligentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        // Steps back the page counter, so the next pull asks for the page that failed. A search
        // begun since has reset the counters already.
        if (generation == IntelligentSearchCallback.latestGeneration) {
            if (TextUtil.isEmpty(fragment.searchET.getText().toString())) {
                fragment.page--;
            } else {
                fragment.searchPage--;
            }
        }
        // Loading is cleared on failure too, otherwise the load indicator would stay on.
        fragment.refreshLV.setLoading(false);
        super.onFailure(error, msg);
    }

    @Override
    public void onSuccess(JSONObject json) {
        try {
            JSONArray jsonList = json.getJSONObject("data").getJSONArray("rows");
            // An empty page adds nothing and skips the refresh. The list is never cleared here, so
            // pages accumulate.
            if (generation == IntelligentSearchCallback.latestGeneration && jsonList.length() > 0) {
                DeviceBean chargeList;
                Gson gson = new Gson();
                for (int i = 0; i < jsonList.length(); i++) {
                    chargeList = new DeviceBean();
                    chargeList = gson.fromJson(jsonList.getJSONObject(i).toString(), DeviceBean.class);
                    fragment.list.add(chargeList);
                }

                fragment.adapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            // A malformed reply is only logged, and loading is still turned off below.
            e.printStackTrace();
        }
        fragment.refreshLV.setLoading(false);
    }
}
