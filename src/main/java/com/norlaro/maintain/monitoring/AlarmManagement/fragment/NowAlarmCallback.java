/*
 * Handles the first current-alarm response for NowAlarmFragment. Rows from data.rows become
 * AlarmBean objects appended to alarmList, data.total goes to count, and setView receives the
 * count and flag before the adapter redraws.
 */
package com.norlaro.maintain.monitoring.AlarmManagement.fragment;

import com.norlaro.maintain.monitoring.model.AlarmBean;
import com.norlaro.maintain.net.ApiListener;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class NowAlarmCallback extends ApiListener {
    final NowAlarmFragment fragment;

    NowAlarmCallback(NowAlarmFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        fragment.refreshLayout.setLoading(false);
        super.onFailure(error, msg);
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {

        try {
            JSONArray array = jsonObject.getJSONObject("data").getJSONArray("rows");
            // A missing total throws before the loop, so no rows are added and count keeps its old
            // value.
            fragment.count = jsonObject.getJSONObject("data").getInt("total");
            Gson gson = new Gson();
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                AlarmBean device = gson.fromJson(object.toString(),AlarmBean.class);
                fragment.alarmList.add(device);
            }
        } catch (JSONException e) {
            // Any missing key lands here; loading still stops below and setView still runs with
            // the current count.
            e.printStackTrace();
            fragment.refreshLayout.setImage(2);
            fragment.refreshLayout.invalidate();
        }
        fragment.refreshLayout.setLoading(false);
        fragment.mActivity.setView(fragment.count,fragment.flag);
        fragment.adapter.notifyDataSetChanged();

    }


}
