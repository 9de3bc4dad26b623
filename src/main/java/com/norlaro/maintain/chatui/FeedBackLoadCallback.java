/*
 * Handles the feedback-list response: Gson maps each object in data.rows to a FeedBackInfo and
 * appends it to the activity's data, then the adapter, if it exists yet, is told to redraw.
 */
package com.norlaro.maintain.chatui;

import com.norlaro.maintain.net.ApiListener;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class FeedBackLoadCallback extends ApiListener {
    final PreviousFeedBackActy activity;

    FeedBackLoadCallback(PreviousFeedBackActy previousFeedBackActy) {
        this.activity = previousFeedBackActy;
    }

    @Override
    public void onFailure(HttpException e, String s) {
        super.onFailure(e, s);
    }

    @Override
    public void onSuccess(JSONObject t) {
        try {
            JSONObject data = t.getJSONObject("data");
            JSONArray array = null;
            // A missing data or rows key throws JSONException, which is only logged; rows appended
            // before the error stay in the list.
            array = data.getJSONArray("rows");
            Gson gson = new Gson();

            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);

                PreviousFeedBackActy.FeedBackInfo info=gson.fromJson(obj.toString(),PreviousFeedBackActy.FeedBackInfo.class);

                activity.data.add(info);
            }
            // When the adapter is null the list is still filled, and getCount reads it once the
            // adapter exists.
            if (activity.adapter != null)
                activity.adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
