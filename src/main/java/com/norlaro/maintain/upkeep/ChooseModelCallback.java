/*
 * Fills the model chooser from the data array. Each entry becomes an id/name map in the
 * ChooseModel's list, and the list's entries are then appended to normalList. An empty result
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

class ChooseModelCallback extends ApiListener {
    final ChooseModel model;

    ChooseModelCallback(ChooseModel model) {
        this.model = model;
    }

    @Override
    public void onFailure(HttpException exception, String message) {
        super.onFailure(exception, message);
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            JSONArray models = response.getJSONArray("data");
            if (models.length() > 0) {
                for (int i = 0; i < models.length(); i++) {
                    // Each map holds the id and name as strings under those two keys.
                    Map map = new HashMap<String, Object>();
                    map.put("id", models.getJSONObject(i).getString("id"));
                    map.put("name", models.getJSONObject(i).getString("name"));
                    this.model.list.add(map);
                }
                this.model.adapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The list is checked after parsing, so entries from any earlier call also count. All of
        // them are appended to normalList.
        if (this.model.list.size() > 0) {
            this.model.normalList.addAll(this.model.list);
            this.model.adapter.notifyDataSetChanged();
            return;
        }
        // Reached only when the list is empty.
        this.model.emptyView.setVisibility(View.VISIBLE);
        this.model.listView.setVisibility(View.GONE);
    }
}
