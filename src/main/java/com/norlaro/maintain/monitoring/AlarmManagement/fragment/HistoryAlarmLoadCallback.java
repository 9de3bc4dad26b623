/*
 * Handles the load-more response of HistoryAlarmFragment. Each row of data.rows is parsed with
 * Gson into an AlarmBean and appended to the fragment's alarmList, then loading stops and the
 * adapter redraws.
 */
package com.norlaro.maintain.monitoring.AlarmManagement.fragment;

import com.norlaro.maintain.monitoring.model.AlarmBean;
import com.norlaro.maintain.net.ApiListener;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class HistoryAlarmLoadCallback extends ApiListener {
    final HistoryAlarmFragment fragment;

    HistoryAlarmLoadCallback(HistoryAlarmFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        // Undoes the page advance made before the request, so the next load asks for the same page
        // again.
        fragment.page--;
        fragment.refreshLayout.setLoading(false);
        super.onFailure(error, msg);
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {

        try {
            JSONArray array = jsonObject.getJSONObject("data").getJSONArray("rows");
            Gson gson = new Gson();
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                AlarmBean device = gson.fromJson(object.toString(), AlarmBean.class);
                fragment.alarmList.add(device);

            }
        } catch (JSONException e) {
            // A missing data or rows key, or a bad row, ends parsing here; rows appended before
            // the error stay in the list.
            e.printStackTrace();
        }
        fragment.refreshLayout.setLoading(false);
        fragment.adapter.notifyDataSetChanged();
    }

}
