/*
 * Handles the reply to a load-more request, reaching the fragment through the listener that sent
 * it. Each entry of data.rows becomes an AlarmBean appended to alarmList, then loading is cleared
 * and the adapter redrawn. Unlike the first-page handler, it leaves count, flag and the activity
 * untouched.
 */
package com.norlaro.maintain.monitoring.AlarmManagement.fragment;

import com.norlaro.maintain.monitoring.model.AlarmBean;
import com.norlaro.maintain.net.ApiListener;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AlarmPageResponseHandler extends ApiListener {
    final AlarmLoadMoreListener loadMoreListener;
    AlarmPageResponseHandler(AlarmLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        // Steps the page back, so the next pull asks for the failed page again, and clears the
        // loading indicator before the base class handles the failure.
        loadMoreListener.fragment.page--;
        loadMoreListener.fragment.refreshLayout.setLoading(false);
        super.onFailure(error, msg);
    }

    @Override
    public void onSuccess(JSONObject json) {
        try {
            JSONArray dataObject = json.getJSONObject("data")
                    .getJSONArray("rows");
            Gson gson = new Gson();
            for (int i = 0; i < dataObject.length(); i++) {
                AlarmBean alarm = gson.fromJson(dataObject.getJSONObject(i).toString(),
                                                AlarmBean.class);
                loadMoreListener.fragment.alarmList.add(alarm);
            }
        } catch (JSONException e) {
            // A parse error keeps any rows added before it and does not step page back, so the
            // next load asks for the page after this one.
            e.printStackTrace();
        }
        loadMoreListener.fragment.refreshLayout.setLoading(false);
        loadMoreListener.fragment.adapter.notifyDataSetChanged();
    }
}
