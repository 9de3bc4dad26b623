/*
 * Builds the device chooser's tabs from the category list in the response. For each category id,
 * in response order, it takes the prebuilt fragment and the tab title from the activity's maps. It
 * then sets up the views and attaches a fragment adapter and a page listener to the view pager. An
 * empty list returns early and leaves the pager without an adapter.
 */
package com.norlaro.maintain.upkeep;

import android.support.v4.app.Fragment;

import com.norlaro.maintain.activity.adapter.MyFragmentAdapter;
import com.norlaro.maintain.net.ApiListener;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class FragmentLoadCallback extends ApiListener {
    final UpkeepChooseDev activity;

    FragmentLoadCallback(UpkeepChooseDev upkeepChooseDev) {
        this.activity = upkeepChooseDev;
    }

    @Override
    public void onFailure(HttpException exception, String message) {
        super.onFailure(exception, message);
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            JSONArray categories = response.getJSONArray("data");
            if (categories.length() <= 0) {
                return;
            }
            int i = 0;
            String id;
            while (i < categories.length()) {
                id = categories.getJSONObject(i).getString("id");
                // An id missing from fragment or nameMap adds null, so both lists stay the same
                // length.
                this.activity.fragmentList.add(this.activity.fragment.get(id));
                this.activity.tabTitle.add(this.activity.nameMap.get(id));
                i += 1;
            }
            // Both lists are complete before initView runs and before the adapter is created.
            this.activity.initView();
            this.activity.objectViewpager.setAdapter(new MyFragmentAdapter(this.activity.getSupportFragmentManager(), this.activity.fragmentList));
            // The activity itself receives the page-change events.
            this.activity.objectViewpager.addOnPageChangeListener(this.activity);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
