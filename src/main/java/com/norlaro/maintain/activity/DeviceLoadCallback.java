/*
 * Handles one page of device search results for SearchDevice. A success appends each parsed Device
 * to the list, passes the current search text to the adapter as its keyword and refreshes it. A
 * non-success code means there is no more data. A failure steps DevicePage back so load-more
 * retries the same page, and the loading indicator is cleared on every path.
 */
package com.norlaro.maintain.activity;

import com.norlaro.maintain.bean.Device;
import com.norlaro.maintain.net.ApiListener;
import com.norlaro.maintain.widget.SwipeRefreshLayout;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class DeviceLoadCallback extends ApiListener {

    final SearchDevice device;

    DeviceLoadCallback(SearchDevice device) {
        this.device = device;
    }

    @Override
    public void onFailure(HttpException e, String s) {
        // Undoes the increment DeviceLoadMoreListener made before the request. For example, a
        // failed page 4 leaves DevicePage at 3.
        device.DevicePage--;
        device.deviceLayout.setLoading(false);
        super.onFailure(e, s);

    }

    @Override
    public void onSuccess(JSONObject ret) {
        JSONObject jsonObject;
        JSONArray jsonArray;

        try {
            // Switches the layout to pull-from-end, so later pulls load the next page.
            device.deviceLayout.setMode(SwipeRefreshLayout.Mode.PULL_FROM_END);

            jsonObject = ret.getJSONObject("error");
            if (jsonObject.getInt("code") < 300) {
                jsonArray = ret.getJSONArray("objCollection");
                Gson gson = new Gson();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject t;
                    t = jsonArray.getJSONObject(i);
                    Device p = new Device();
                    p = gson.fromJson(t.toString(), Device.class);

                    device.list.add(p );
                }

                // The keyword is read from the search box when the page arrives, not when it was
                // requested.
                device.adapter.setKeyword(device.searchEdit.getText().toString());

                device.adapter.notifyDataSetChanged();
            } else {
                //若没有更多的数据
                if (device.list.size() == 0) {
                    // With nothing loaded at all, the list shows the empty view. If rows already
                    // exist, the user only gets the no-more-data toast.
                    device.listview.setEmptyView(device.empty_view);
                } else {
                    device.showToast("已无更多数据");
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Sits outside the try block, so a JSON error still stops the loading indicator.
        device.deviceLayout.setLoading(false);
    }
}
