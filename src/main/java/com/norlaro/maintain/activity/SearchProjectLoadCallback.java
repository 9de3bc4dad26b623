/*
 * Handles one page of project search results for SerachProject. A success appends each parsed
 * Project, hands the current search text to the adapter as its keyword and refreshes it. A
 * non-success code means there is no more data. A failure steps ProjectPage back so load-more asks
 * for the same page again, and the loading indicator is cleared on every path.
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

class SearchProjectLoadCallback extends ApiListener {

    final SerachProject project;

    SearchProjectLoadCallback(SerachProject project) {
        this.project = project;
    }

    @Override
    public void onFailure(HttpException e, String s) {
        // Undoes the increment SearchProjectLoadMoreListener made before the request. For example,
        // a failed page 5 returns ProjectPage to 4.
        project.ProjectPage--;
        project.refreshLayout.setLoading(false);
        super.onFailure(e, s);

    }

    @Override
    public void onSuccess(JSONObject ret) {
        JSONObject jsonObject;
        JSONArray jsonArray;

        try {
            // Restricts pulling to the end of the list, which triggers the next page.
            project.refreshLayout.setMode(SwipeRefreshLayout.Mode.PULL_FROM_END);

            jsonObject = ret.getJSONObject("error");
            if (jsonObject.getInt("code") < 300) {
                jsonArray = ret.getJSONArray("objCollection");
                Gson gson = new Gson();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject t;
                    t = jsonArray.getJSONObject(i);
                    Project p = new Project();
                    p = gson.fromJson(t.toString(), Project.class);

                    project.list.add(p);
                }

                // The keyword comes from the search box at the moment the page arrives.
                project.adapter.setKeyword(project.searchEdit.getText().toString());

                project.adapter.notifyDataSetChanged();
            } else {
                //若没有更多的数据
                if (project.list.size() == 0) {
                    // With an empty list the empty view is shown. Otherwise a toast says there is
                    // no more data, and the rows already loaded stay.
                    project.project_listview.setEmptyView(project.empty_view);
                } else {
                    project.showToast("已无更多数据");
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Outside the try block, so the loading state ends even after a JSON error.
        project.refreshLayout.setLoading(false);
    }
}
