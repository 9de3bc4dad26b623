/*
 * Handles replies to paged distribution device-list requests: a success appends the page's rows to
 * fragment.list, and a failure rolls back the page counter the load-more listener advanced. The
 * counter is chosen by whether the search box is empty, the same test DistributionLoadMoreListener
 * uses, so the two stay paired.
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

/**
 * 分布式子系统设备列表请求回调
 *
 */
class DistributionListCallback extends ApiListener {
    final DistributionFragment fragment;

    DistributionListCallback(DistributionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(HttpException e, String msg) {
        // Steps back the page counter, so the next pull asks for the page that failed.
        if (TextUtil.isEmpty(fragment.searchET.getText().toString())) {
            // For example, a load-more raised page from 2 to 3 and failed: page returns to 2, and
            // the next load-more asks for 3 again.
            fragment.page--;
        } else {
            fragment.searchPage--;
        }
        fragment.refreshLV.setLoading(false);
        super.onFailure(e, msg);
    }

    @Override
    public void onSuccess(JSONObject object) {
        try {
            JSONArray array = object.getJSONObject("data").getJSONArray("rows");
            // An empty page adds nothing and skips the redraw.
            if (array.length() > 0) {
                Gson gson = new Gson();
                for (int i = 0; i < array.length(); i++) {
                    DeviceInfo item = new DeviceInfo();
                    item = gson.fromJson(array.getJSONObject(i).toString(),
                            DeviceInfo.class);
                    fragment.list.add(item);
                }
                fragment.adapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs even after a parse error, so the list does not stay in its loading state.
        fragment.refreshLV.setLoading(false);
    }
}
