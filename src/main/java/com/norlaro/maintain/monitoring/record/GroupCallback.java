package com.norlaro.maintain.monitoring.record;

import com.norlaro.maintain.net.ApiListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the project's root group id (first entry of data), which the group filter starts from.
 */
class GroupCallback extends ApiListener {
    final OperatingFiltrateDateilsActivity activity;

    GroupCallback(OperatingFiltrateDateilsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject json) {
        try {
            // An empty data array throws JSONException, and groupId stays unset.
            activity.groupId = json.getJSONArray("data").getJSONObject(0).getString("id");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
