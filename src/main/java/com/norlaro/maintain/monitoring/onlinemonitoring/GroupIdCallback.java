/*
 * Receives the group lookup made after a project is tapped in MonitorChooseProject and stores the
 * first entry's "id" as activity.groupId. Monitor type "0" then opens OnLineMonitoringActiviy with
 * the project. Type "1" opens OperatingRecordActivity with the project and groupId. A null or
 * other type stores the id without navigating.
 */
package com.norlaro.maintain.monitoring.onlinemonitoring;

import android.content.Intent;

import com.norlaro.maintain.monitoring.record.OperatingRecordActivity;
import com.norlaro.maintain.net.ApiListener;
import com.lidroid.xutils.exception.HttpException;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

class GroupIdCallback extends ApiListener {
    final MonitorChooseProject activity;
    /**
     * This is the index into activity.list captured at click time, read again when the response
     * arrives.
     */
    private final int position;

    GroupIdCallback(MonitorChooseProject activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onFailure(HttpException e, String s) {
        super.onFailure(e, s);
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        try {
            // An empty "data" array makes getJSONObject(0) throw JSONException, which is caught
            // below, so no screen opens and groupId keeps its old value.
            activity.groupId = jsonObject.getJSONArray("data")
                    .getJSONObject(0)
                    .getString("id");
            if (activity.monitorType != null) {
                //监控
                if (activity.monitorType.equals("0")) {
                    Intent intent = new Intent(activity, OnLineMonitoringActiviy.class);
                    intent.putExtra("project", (Serializable) activity.list.get(position));
                    activity.startActivity(intent);
                }
                //运维
                if (activity.monitorType.equals("1")) {
                    Intent intent = new Intent(activity, OperatingRecordActivity.class);
                    intent.putExtra("project", (Serializable) activity.list.get(position));
                    intent.putExtra("groupId", activity.groupId);
                    activity.startActivity(intent);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
