/*
 * Fills ChooseObjectActivity's deviceAllList from a device query and reports the outcome to each
 * registered DataQueryListener. Status is 0 for a code under 300, 3 for 404, 1 for any other error
 * code and 2 when the request itself fails. Listeners always receive the whole accumulated list,
 * not just the new entries. isLoading is cleared at the end of both handlers.
 */
package com.norlaro.maintain.activity;

import com.norlaro.maintain.bean.Device;
import com.norlaro.maintain.net.ApiListener;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备列表回调
 */
class DeviceListCallback extends ApiListener {

    final ChooseObjectActivity activity;

    DeviceListCallback(ChooseObjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        super.onFailure(error, msg);
        if (activity.dataQueryListeners != null) {
            for (DataQueryListener listener : activity.dataQueryListeners) {
                listener.onDataQueryCompleted(2, activity.deviceAllList);
            }
        }
        activity.isLoading = false;
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            JSONObject errorObject = response.getJSONObject("error");
            int status;
            int code = errorObject.getInt("code");
            // Success codes are tested first. A response with code 404 reports status 3 and leaves
            // the list unchanged.
            if (code < 300) {
                JSONArray jsonArray = response.getJSONArray("objCollection");
                int size = jsonArray.length();
                Device dev;
                Gson gson = new Gson();
                for (int i = 0; i < size; i++) {
                    JSONObject objItem = jsonArray.getJSONObject(i);
                    dev = gson.fromJson(objItem.toString(), Device.class);
                    activity.deviceAllList.add(dev);
                }
                status = 0;
            } else if (code == 404) {
                status = 3;
            } else {
                status = 1;
            }
            if (activity.dataQueryListeners != null) {
                for (DataQueryListener listener : activity.dataQueryListeners) {
                    listener.onDataQueryCompleted(status, activity.deviceAllList);
                }
            }
        } catch (JSONException e) {
            // A parse failure notifies no listener, but isLoading is still reset below.
            e.printStackTrace();
        }
        activity.isLoading = false;
    }
}
