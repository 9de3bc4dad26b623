/*
 * Loads the first level of device groups into FilterActy's expandable list. It parses the "data"
 * array into DeviceGroup objects, appends them as one child list with a matching header label, and
 * expands that group. Whether or not parsing succeeds, it then resets the breadcrumb filterList to
 * just the project name, refreshes the adapter and stores deviceId as finalDeviceID, which
 * FilterConfirmListener later returns.
 */
package com.norlaro.maintain.monitoring.onlinemonitoring;

import android.view.View;

import com.norlaro.maintain.monitoring.model.DeviceGroup;
import com.norlaro.maintain.net.ApiListener;
import com.ershun.maintain.R;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class DeviceGroupLoadCallback extends ApiListener {
    final FilterActy activity;
    /**
     * tabType picks both the header label added and the group position expanded.
     */
    private final int tabType;
    private final long deviceId;

    DeviceGroupLoadCallback(FilterActy activity, int tabType, long deviceId) {
        this.activity = activity;
        this.tabType = tabType;
        this.deviceId = deviceId;
    }

    @Override
    public void onFailure(HttpException e, String s) {
        super.onFailure(e, s);
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        try {
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            Gson gson = new Gson();
            List<DeviceGroup> deviceList = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                DeviceGroup deviceGroup = gson.fromJson(jsonArray.getJSONObject(i)
                        .toString(), DeviceGroup.class);
                deviceList.add(deviceGroup);
            }
            // deviceChildList and deviceFatherList are kept index-parallel. A tabType other than 0
            // or 1 adds a child list with no header.
            activity.deviceChildList.add(deviceList);
            if (tabType == 0)
            {
                activity.deviceFatherList.add("系统");
            } else if (tabType == 1) {
                activity.deviceFatherList.add("子系统");
            }
            // Expands position tabType; with tabType 0 on empty lists, that is the group just
            // added.
            activity.listView.expandGroup(tabType);
        } catch (JSONException e) {
            // A malformed response installs an empty-state view on the list instead.
            View error = activity.getLayoutInflater().inflate(
                    R.layout.empty_view_has_no_device_next, null);
            activity.listView.setEmptyView(error);
            e.printStackTrace();
        }
        // Runs after both success and parse failure, so the breadcrumb and finalDeviceID are
        // always reset.
        activity.filterList.clear();
        activity.filterList.add(activity.project.getName());
        activity.deviceAdapter.notifyDataSetChanged();
        activity.finalDeviceID = deviceId;
    }
}
