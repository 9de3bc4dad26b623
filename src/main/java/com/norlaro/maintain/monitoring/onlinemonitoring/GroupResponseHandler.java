/*
 * Takes the first group id from a group response, stores it as both the current and the final
 * group, then loads the first device page.
 */
package com.norlaro.maintain.monitoring.onlinemonitoring;

import com.norlaro.maintain.net.ApiListener;

import org.json.JSONException;
import org.json.JSONObject;

class GroupResponseHandler extends ApiListener {
    final OnLineMonitoringActiviy activity;

    GroupResponseHandler(OnLineMonitoringActiviy activiy) {
        activity = activiy;
    }

    @Override
    public void onSuccess(JSONObject res) {
        try {
            // An empty data array throws JSONException here, so nothing is loaded.
            activity.groupId = res.getJSONArray("data").getJSONObject(0).getString("id");
            activity.finalGroupId = activity.groupId;
            // Post-increment requests the current page and leaves page pointing at the next one;
            // null means no search term.
            activity.loadMore(activity.page++, activity.size, null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
