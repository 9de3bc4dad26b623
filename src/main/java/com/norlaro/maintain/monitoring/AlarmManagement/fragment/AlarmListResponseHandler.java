/*
 * Handles the reply to the fragment's first alarm request. It turns each entry of data.rows into
 * an AlarmBean with Gson, appends it to alarmList and stores data.total in count. Then, whether
 * parsing worked or not, it clears loading, sets flag to false, passes count and flag to the
 * activity and redraws the list. It appends to alarmList but never clears it.
 */
package com.norlaro.maintain.monitoring.AlarmManagement.fragment;

import com.norlaro.maintain.monitoring.model.AlarmBean;
import com.norlaro.maintain.net.ApiListener;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AlarmListResponseHandler extends ApiListener {
    final NowAlarmFragment fragment;
    AlarmListResponseHandler(NowAlarmFragment fragment) {
        this.fragment = fragment;
    }

    @Override
   public void onFailure(HttpException error, String msg) {
        fragment.refreshLayout.setLoading(false);
        super.onFailure(error, msg);
    }

    @Override
   public void onSuccess(JSONObject json) {
        try {
            JSONArray dataObject = json.getJSONObject("data")
                    .getJSONArray("rows");
            // total is read before any row is added, so a reply with rows but no total adds
            // nothing and ends with count 0.
            fragment.count = json.getJSONObject("data").getInt("total");
            Gson gson = new Gson();
            for (int i = 0; i < dataObject.length(); i++) {
                AlarmBean alarm = gson.fromJson(dataObject.getJSONObject(i).toString(),
                                                AlarmBean.class);
                fragment.alarmList.add(alarm);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            fragment.count = 0;
            fragment.refreshLayout.setImage(2);
            fragment.refreshLayout.invalidate();
        }
        fragment.refreshLayout.setLoading(false);
        fragment.flag = false;
        fragment.mActivity.setView(fragment.count, fragment.flag);
        fragment.adapter.notifyDataSetChanged();
    }
}
