/*
 * Parses a first-page response of operation logs into the activity's list and the match total. It
 * then writes the count label, clears the loading state and redraws the adapter. Parse errors
 * reset the count to zero.
 */
package com.norlaro.maintain.monitoring.record;

import com.norlaro.maintain.monitoring.model.OperRecBean;
import com.norlaro.maintain.net.ApiListener;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the first page after a filter: appends data.rows to the (already cleared) list and shows
 * data.total as the result count.
 */
class RefreshCallback extends ApiListener {
    final OperatingRecordActivity activity;

    RefreshCallback(OperatingRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        // Steps page back by one on a network failure, as LoadMoreCallback does.
        activity.page--;
        activity.refreshLayout.setLoading(false);
        super.onFailure(error, msg);
    }

    @Override
    public void onSuccess(JSONObject json) {
        try {
            JSONArray array = json.getJSONObject("data").getJSONArray("rows");
            // The label number comes from total, not from the number of rows in this page, so it
            // can be larger than the rows shown.
            activity.mCount = json.getJSONObject("data").getInt("total");
            Gson gson = new Gson();
            for (int i = 0; i < array.length(); i++) {
                activity.list.add(gson.fromJson(array.getJSONObject(i).toString(), OperRecBean.class));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // On a parse error the count shows 0 and refreshLayout gets setImage(2); rows added
            // before the error remain.
            activity.mCount = 0;
            activity.refreshLayout.setImage(2);
            activity.refreshLayout.invalidate();
        }
        // The label is the count followed by 条, for example 37条, and it is set after a parse error
        // too.
        activity.monitorSearchResults.setText(new StringBuffer().append(activity.mCount).append("条").toString());
        activity.refreshLayout.setLoading(false);
        activity.mAdapter.notifyDataSetChanged();
    }
}
