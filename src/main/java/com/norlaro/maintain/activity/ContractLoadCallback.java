/*
 * Handles one page of contract units. On success it switches the refresh layout to pull-from-end,
 * appends the parsed UnitInfo entries to the activity's list and refreshes the adapter with the
 * current search text as keyword. A code of 300 or more means no data: an empty list gets the
 * empty view, otherwise a toast reports no more data.
 */
package com.norlaro.maintain.activity;

import com.norlaro.maintain.bean.UnitInfo;
import com.norlaro.maintain.net.ApiListener;
import com.norlaro.maintain.widget.SwipeRefreshLayout;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ContractLoadCallback extends ApiListener {
    final ContractActy activity;

    ContractLoadCallback(ContractActy acty) {
        this.activity = acty;
    }

    @Override
    public void onFailure(HttpException arg0, String arg1) {
        // ContractLoadMoreListener increments page before requesting it. Stepping it back here
        // means the same page is asked for again next time.
        activity.page--;
        activity.refreshLayout.setLoading(false);
        super.onFailure(arg0, arg1);
    }

    @Override
    public void onSuccess(JSONObject result) {
        try {
            // Set before parsing, so pulling from the list end can load further pages.
            activity.refreshLayout.setMode(SwipeRefreshLayout.Mode.PULL_FROM_END);
            JSONObject error = result.getJSONObject("error");
            if (error.getInt("code") < 300) {
                JSONArray arr = result.getJSONArray("objCollection");
                Gson gson = new Gson();
                for (int i = 0; i < arr.length(); i++) {
                    UnitInfo itemInfo = new UnitInfo();
                    JSONObject item = arr.getJSONObject(i);
                    itemInfo = gson.fromJson(item.toString(), UnitInfo.class);
                    activity.list.add(itemInfo);
                }
                // The keyword is read from the search box when the response arrives, not when the
                // request was made.
                activity.adapter.setKeyword(activity.searchEdit.getText().toString());
                activity.adapter.notifyDataSetChanged();
            } else {
                if (activity.list.size() == 0) {
                    activity.listView.setEmptyView(activity.empty_view);
                } else {
                    activity.showToast("已无更多数据");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs after both branches and after a caught JSONException, so the loading indicator is
        // cleared on each of those paths.
        activity.refreshLayout.setLoading(false);
    }
}
