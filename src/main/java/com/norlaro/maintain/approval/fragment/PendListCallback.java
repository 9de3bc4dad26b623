/*
 * Handles the reply to a pending-list page request. On success each element of data.rows is parsed
 * by Gson into a WorkFlowEntity, appended to the fragment's shared list and shown by notifying the
 * adapter. On failure or success the refresh layout's loading state is turned off.
 */
package com.norlaro.maintain.approval.fragment;

import com.norlaro.maintain.approval.bean.WorkFlowEntity;
import com.norlaro.maintain.net.ApiListener;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class PendListCallback extends ApiListener {
    final CopyPendFragment fragment;

    PendListCallback(CopyPendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(HttpException exception, String error) {
        // Loading is switched off before the base class handles the failure.
        fragment.refreshLayout.setLoading(false);
        super.onFailure(exception, error);
    }

    @Override
    public void onSuccess(JSONObject response) {
        JSONArray jsonArray;
        try {
            jsonArray = response.getJSONObject("data").getJSONArray("rows");
            Gson gson = new Gson();
            for (int i = 0; i < jsonArray.length(); i++) {
                // New rows are appended after the ones already loaded, so successive pages
                // accumulate in one list.
                fragment.list.add(gson.fromJson(jsonArray.getJSONObject(i).toString(), WorkFlowEntity.class));
            }
            fragment.adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Outside the try block, so loading stops even when data or rows is missing and the
        // JSONException is only printed.
        fragment.refreshLayout.setLoading(false);
    }
}
