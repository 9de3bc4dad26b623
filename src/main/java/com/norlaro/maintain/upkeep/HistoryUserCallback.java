/*
 * Parses the rows of a history response into HistoryUser objects with Gson, appends them to
 * UpkeepHistory's list and refreshes its adapter. Failures only get ApiListener's default
 * handling.
 */
package com.norlaro.maintain.upkeep;

import com.norlaro.maintain.net.ApiListener;
import com.norlaro.maintain.upkeep.info.HistoryUser;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class HistoryUserCallback
extends ApiListener {
    final UpkeepHistory history;

    HistoryUserCallback(UpkeepHistory upkeepHistory) {
        this.history = upkeepHistory;
    }

    @Override
    public void onFailure(HttpException httpException, String msg) {
        super.onFailure(httpException, msg);
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        try {
            JSONArray jsonArray = jsonObject.getJSONObject("data").getJSONArray("rows");
            // Rows are appended without clearing, so each response adds to what the list already
            // holds; an empty array leaves the adapter unnotified.
            if (jsonArray.length() > 0) {
                Gson gson = new Gson();
                for (int i = 0; i < jsonArray.length(); i++) {
                    this.history.list.add(gson.fromJson(jsonArray.getJSONObject(i).toString(), HistoryUser.class));
                }
                this.history.adapter.notifyDataSetChanged();
            }
        }
        catch (JSONException jsonException) {
            jsonException.printStackTrace();
        }
    }
}
