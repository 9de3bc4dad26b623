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
 * Appends one page of devices from a paged load response to the fragment's list. The refreshLV
 * loading state is cleared on every outcome.
 */
class DistributionLoadCallback extends ApiListener {
    final DistributionFragment fragment;
    // Searches begun when this page was asked for. A later search clears the list for its own
    // reply, so this page is then dropped.
    private final int generation = DeviceListCallback.latestGeneration;

    DistributionLoadCallback(DistributionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        // Steps back the page counter, so the next pull asks for the page that failed. A search
        // begun since has reset the counters already.
        if (generation == DeviceListCallback.latestGeneration) {
            if (TextUtil.isEmpty(fragment.searchET.getText().toString())) {
                fragment.page--;
            } else {
                fragment.searchPage--;
            }
        }
        fragment.refreshLV.setLoading(false);
        super.onFailure(error, msg);
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            // Paged loads nest the items under data.rows, as search responses do too.
            JSONObject info = response.getJSONObject("data");
            JSONArray array = info.getJSONArray("rows");
            // An empty page adds nothing and skips the adapter refresh.
            if (generation == DeviceListCallback.latestGeneration && array.length() > 0) {
                Gson gson = new Gson();
                for (int i = 0; i < array.length(); i++) {
                    DeviceBean bean = new DeviceBean();
                    bean = gson.fromJson(array.getJSONObject(i).toString(), DeviceBean.class);
                    // Rows are appended, not replaced, so earlier pages stay. Only the search
                    // watcher clears the list.
                    fragment.list.add(bean);
                }
                fragment.adapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This runs after the catch too, so a malformed response still ends the loading state.
        fragment.refreshLV.setLoading(false);
    }
}
