/*
 * Handles a group being chosen at a given level in FilterActy. Like DeviceGroupLoadCallback, it
 * appends the returned children as a new list group with a header and expands it. It then trims
 * filterList back to that level, appends the chosen group's name, and stores the group's id as
 * finalDeviceID.
 */
package com.norlaro.maintain.monitoring.onlinemonitoring;

import com.norlaro.maintain.monitoring.model.DeviceGroup;
import com.norlaro.maintain.net.ApiListener;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class DeviceGroupSelectCallback extends ApiListener {
    final FilterActy activity;
    private final int level;
    private final DeviceGroup group;

    DeviceGroupSelectCallback(FilterActy activity, int level, DeviceGroup group) {
        this.activity = activity;
        this.level = level;
        this.group = group;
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
            activity.deviceChildList.add(deviceList);
            if (level == 0)
            {
                activity.deviceFatherList.add("系统");
            } else if (level == 1) {
                activity.deviceFatherList.add("子系统");
            }
            activity.listView.expandGroup(level);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Trimming runs from the end so earlier indices stay valid. With filterList ["Project",
        // "Sys A", "Sub B"] and level 1, indices 2 and 1 are removed, leaving ["Project"] before
        // the group name is added. If level is at least the size, nothing is removed.
        for (int i = activity.filterList.size() - 1; i >= level; i--) {
            activity.filterList.remove(i);
        }
        activity.filterList.add(group.getName());
        activity.deviceAdapter.notifyDataSetChanged();
        // This runs even when parsing failed, so the selected group's id becomes finalDeviceID
        // regardless.
        activity.finalDeviceID = group.getId();
    }
}
