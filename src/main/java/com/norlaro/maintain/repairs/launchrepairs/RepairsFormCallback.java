/*
 * Fills RepairsFormActivity's list from the "data" array of the repair-form reply, turning each
 * element into a RepairsFormBean with Gson, and then refreshes the activity's adapter.
 */
package com.norlaro.maintain.repairs.launchrepairs;

import com.norlaro.maintain.net.ApiListener;
import com.norlaro.maintain.repairs.info.RepairsFormBean;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/***
 * 报修表单列表
 *
 */
class RepairsFormCallback extends ApiListener {
    final RepairsFormActivity activity;

    RepairsFormCallback(RepairsFormActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException ex, String msg) {
        super.onFailure(ex, msg);
    }

    @Override
    public void onSuccess(JSONObject object) {
        try {
            JSONArray array = object.getJSONArray("data");
            Gson gson = new Gson();
            // Entries are appended without clearing, so a second reply adds its forms after the
            // first.
            for (int i = 0; i < array.length(); i++) {
                activity.list.add(gson.fromJson(array.getJSONObject(i).toString(), RepairsFormBean.class));
            }
            activity.adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
