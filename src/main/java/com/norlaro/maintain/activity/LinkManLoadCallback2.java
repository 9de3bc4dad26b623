/*
 * Handles one page of contact search results for SearchLinkActy. A success appends each parsed
 * LinkManInfo, sets the search text as the adapter keyword and refreshes it. A non-success code
 * ends paging: a toast appears when contacts are already listed, and the empty view when none are.
 * A failure steps page back so load-more retries it, and the loading indicator is cleared on every
 * path.
 */
package com.norlaro.maintain.activity;

import com.norlaro.maintain.bean.LinkManInfo;
import com.norlaro.maintain.net.ApiListener;
import com.norlaro.maintain.widget.SwipeRefreshLayout;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class LinkManLoadCallback2 extends ApiListener {

    final SearchLinkActy acty;

    LinkManLoadCallback2(SearchLinkActy acty) {
        this.acty = acty;
    }

    @Override
    public void onFailure(HttpException e, String s) {
        super.onFailure(e, s);
        // Undoes LinkManLoadMoreListener's increment. For example, a failed page 2 leaves page at
        // 1.
        acty.page--;
        acty.refreshLayout.setLoading(false);
    }

    @Override
    public void onSuccess(JSONObject ret) {
        JSONObject jsonObject;
        JSONArray jsonArray;

        try {
            // From here on pulls only come from the end, which loads the next page.
            acty.refreshLayout.setMode(SwipeRefreshLayout.Mode.PULL_FROM_END);

            jsonObject = ret.getJSONObject("error");
            if (jsonObject.getInt("code") < 300) {
                jsonArray = ret.getJSONArray("objCollection");
                Gson gson = new Gson();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject t;
                    t = jsonArray.getJSONObject(i);
                    LinkManInfo p = new LinkManInfo();
                    p = gson.fromJson(t.toString(), LinkManInfo.class);

                    acty.list.add(p );
                }

                // Highlighting uses the search text current when the page arrives.
                acty.adapter.setKeyword(acty.searchEdit.getText().toString());

                acty.adapter.notifyDataSetChanged();
            } else {
                //若没有更多的数据
                if (acty.list.size() > 0) {
                    acty.showToast("已无更多数据");
                } else {
                    acty.listView.setEmptyView(acty.empty_view);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Sits outside the try block, so a JSON error still ends the loading state.
        acty.refreshLayout.setLoading(false);
    }
}
