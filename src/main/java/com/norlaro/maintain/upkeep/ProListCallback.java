/*
 * Fills the project picker from the "data" array as id/name maps. It copies them into normalList
 * as the unfiltered source for searching, then refreshes the adapter. If nothing was loaded, it
 * shows the empty view instead of the list.
 */
package com.norlaro.maintain.upkeep;

import android.view.View;

import com.norlaro.maintain.net.ApiListener;
import com.lidroid.xutils.exception.HttpException;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ProListCallback extends ApiListener {
    final UpkeepChoosePro activity;

    ProListCallback(UpkeepChoosePro activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            JSONArray jsonArray = response.getJSONArray("data");
            if (jsonArray.length() > 0) {
                int i = 0;
                while (i < jsonArray.length()) {
                    Map<String, String> map = new HashMap<>();
                    map.put("id", jsonArray.getJSONObject(i).getString("id"));
                    map.put("name", jsonArray.getJSONObject(i).getString("name"));
                    // Entries are added to list without clearing it first, so repeated loads add
                    // to what is already there.
                    this.activity.list.add(map);
                    i++;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs even after a parse error, so entries read before the error are still shown.
        if (this.activity.list.size() > 0) {
            // normalList keeps the full set for the name filter and for restoring the list when
            // the search is cleared.
            this.activity.normalList.addAll(this.activity.list);
            this.activity.adapter.notifyDataSetChanged();
            return;
        }
        this.activity.emptyView.setVisibility(View.VISIBLE);
        this.activity.listView.setVisibility(View.GONE);
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        super.onFailure(error, msg);
    }
}
