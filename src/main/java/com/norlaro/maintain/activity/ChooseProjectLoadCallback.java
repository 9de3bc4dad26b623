/*
 * Handles one page of projects for the project-choosing screen. On success it appends each parsed
 * Project to the screen's list and refreshes the adapter. On failure it steps the page counter
 * back so the next load-more retries the same page. The loading indicator is cleared on both
 * paths.
 */
package com.norlaro.maintain.activity;

import com.norlaro.maintain.bean.Project;
import com.norlaro.maintain.net.ApiListener;
import com.norlaro.maintain.widget.SwipeRefreshLayout;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ChooseProjectLoadCallback extends ApiListener {

    final SearchChooseProject project;

    ChooseProjectLoadCallback(SearchChooseProject project) {
        this.project = project;
    }

    @Override
    public void onFailure(HttpException e, String s) {
        super.onFailure(e, s);
        // Undoes the increment made before the request. For example, a failed page 3 goes back to
        // 2, so the next load-more asks for 3 again.
        project.page--;
        project.refreshLayout.setLoading(false);
    }

    @Override
    public void onSuccess(JSONObject ret) {
        JSONObject jsonObject;
        JSONArray jsonArray;

        try {
            // From now on the layout only allows pulling from the end, which loads the next page.
            project.refreshLayout.setMode(SwipeRefreshLayout.Mode.PULL_FROM_END);

            jsonObject = ret.getJSONObject("error");
            if (jsonObject.getInt("code") < 300) {
                jsonArray = ret.getJSONArray("objCollection");
                Gson gson = new Gson();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject t;
                    t = jsonArray.getJSONObject(i);
                    Project p = gson.fromJson(t.toString(), Project.class);
                    project.list.add(p);
                }

            } else {
                // A non-success code is treated as the end of the data and shows the no-more-data
                // toast.
                project.showToast("已无更多数据");
            }
            project.adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Sits after the try block, so the indicator is cleared even when JSON parsing fails.
        project.refreshLayout.setLoading(false);
    }
}
