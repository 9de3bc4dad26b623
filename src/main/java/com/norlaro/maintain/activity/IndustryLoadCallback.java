/*
 * Handles one page of industry news for NewsActivity. Each objCollection entry becomes an Industry
 * via Gson, has its addTime scaled from seconds to milliseconds, and is appended to industries.
 * Both outcomes stop the swipe layout's loading state. A transport failure also steps curPage back
 * so the same page can be requested again, and code 404 shows the no-more toast.
 */
package com.norlaro.maintain.activity;

import com.norlaro.maintain.bean.Industry;
import com.norlaro.maintain.net.ApiListener;
import com.ershun.maintain.R;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class IndustryLoadCallback extends ApiListener {

    final NewsActivity activity;

    IndustryLoadCallback(NewsActivity acty) {
        activity = acty;
    }

    @Override
    public void onFailure(HttpException exception, String msg) {
        super.onFailure(exception, msg);
        // Undoes the increment that LoadMoreListener3 makes before loadMore, so a failed page 3
        // leaves curPage at 2.
        activity.curPage -= 1;
        activity.swipeRefreshLayout.setLoading(false);
    }

    @Override
    public void onSuccess(JSONObject responseObj) {
        activity.swipeRefreshLayout.setLoading(false);
        try {
            JSONObject error = responseObj.getJSONObject("error");
            int code = error.getInt("code");
            if (code < 300) {
                JSONArray array = responseObj.getJSONArray("objCollection");
                int size = array.length();
                for (int i = 0; i < size; i++) {
                    JSONObject object = array.getJSONObject(i);
                    Gson gson = new Gson();
                    Industry industry = gson.fromJson(object.toString(), Industry.class);
                    // For example, 1700000000 seconds becomes 1700000000000.
                    industry.setAddTime(industry.getAddTime() * 1000L);// millis
                    activity.industries.add(industry);
                    activity.adapter.notifyDataSetChanged();
                }
            } else if (code == 404) {
                activity.showToast(R.string.no_more);
            }
        } catch (JsonSyntaxException e1) {
            e1.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
