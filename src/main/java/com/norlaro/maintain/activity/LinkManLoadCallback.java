/*
 * Loads the contact persons of a unit. Each objCollection entry becomes a LinkManInfo appended to
 * the activity's list. The contacts section is then shown, the load prompt hidden and the adapter
 * refreshed. A code of 300 or more shows a no-more-contacts toast and also hides the prompt.
 * Because entries are appended, a repeated load adds to what is already listed.
 */
package com.norlaro.maintain.activity;

import android.view.View;

import com.norlaro.maintain.bean.LinkManInfo;
import com.norlaro.maintain.net.ApiListener;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class LinkManLoadCallback extends ApiListener {
    final ContactUnitDetaiActy activity;

    LinkManLoadCallback(ContactUnitDetaiActy acty) {
        this.activity = acty;
    }

    @Override
    public void onFailure(HttpException arg0, String arg1) {
        super.onFailure(arg0, arg1);
    }

    @Override
    public void onSuccess(JSONObject result) {
        try {
            JSONObject error = result.getJSONObject("error");
            if (error.getInt("code") < 300) {
                JSONArray arr = result.getJSONArray("objCollection");
                Gson gson = new Gson();
                for (int i = 0; i < arr.length(); i++) {
                    LinkManInfo build = new LinkManInfo();
                    JSONObject item = arr.getJSONObject(i);
                    build = gson.fromJson(item.toString(), LinkManInfo.class);
                    // The list is not cleared first, so results accumulate across calls.
                    activity.list.add(build);
                }
                activity.linkManLayout.setVisibility(View.VISIBLE);
                activity.touch_load_linkman.setVisibility(View.GONE);
                activity.adapter.notifyDataSetChanged();
            } else {
                activity.showToast("无更多联系人");
                // The prompt is hidden in this branch too, so it cannot be tapped again after an
                // empty answer.
                activity.touch_load_linkman.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
