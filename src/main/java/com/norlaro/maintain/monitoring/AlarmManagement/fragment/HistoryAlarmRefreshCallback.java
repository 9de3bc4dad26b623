/*
 * Handles the refresh response of HistoryAlarmFragment. It appends rows from data.rows to
 * alarmList and records data.total in mCount, then passes the count data, total and display mode
 * to AlarmManagementActivity.setView and redraws the adapter.
 */
package com.norlaro.maintain.monitoring.AlarmManagement.fragment;

import com.norlaro.maintain.monitoring.model.AlarmBean;
import com.norlaro.maintain.net.ApiListener;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*历史报警刷新*/
class HistoryAlarmRefreshCallback extends ApiListener {
    final HistoryAlarmFragment fragment;

    HistoryAlarmRefreshCallback(HistoryAlarmFragment fragment){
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
            // total is read before the loop, so a response without total adds no rows and sets
            // mCount to 0.
            fragment.mCount = jsonObject.getJSONObject("data").getInt("total");
            Gson gson = new Gson();
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                AlarmBean device = gson.fromJson(object.toString(),AlarmBean.class);
                fragment.alarmList.add(device);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            fragment.mCount = 0;

            // In search mode (count 2) the layout image is left as it is.
            if(2 != fragment.count){
                fragment.refreshLayout.setImage(0);
                fragment.refreshLayout.invalidate();
            }
            }
        fragment.refreshLayout.setLoading(false);

        // count 2 shows the search text; number 2 then replaces it with 无 and forces count to 2,
        // so setView below receives mode 2.
        if(fragment.count == 2){
            fragment.mActivity.setString(fragment.search);
        }
        if(fragment.number == 2){
            //表示查询为出现了奇过情况，完全没有数据，应显示为无，
            fragment.count = 2;//2的时候显示为无，
            fragment.mActivity.setString("无");
            fragment.number = 0;//归零

        }
        fragment.mActivity.setView(fragment.countDataList,fragment.mCount,fragment.count);
        fragment.adapter.notifyDataSetChanged();

    }
}
