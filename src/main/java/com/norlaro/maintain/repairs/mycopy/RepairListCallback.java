/*
 * Handles each "repair/page" reply for MyCopyActivity. Rows under data.rows are parsed with Gson
 * and appended to copyList, both count labels show the running total, the list is redrawn and the
 * loading indicator stops. Both outcomes end with initPupState, which clears the filter choices.
 */
package com.norlaro.maintain.repairs.mycopy;

import com.norlaro.maintain.net.ApiListener;
import com.norlaro.maintain.repairs.info.RepairListBean;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class RepairListCallback extends ApiListener {

    final MyCopyActivity activity;

    RepairListCallback(MyCopyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException exception, String message) {
        super.onFailure(exception, message);

        activity.refreshLayout.setLoading(false);

        activity.initPupState();

    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            // A missing data or rows key jumps to the catch, but the labels, redraw and loading
            // reset below still run; rows parsed before a bad element stay in the list.
            JSONArray array = response.getJSONObject("data").getJSONArray("rows");
            Gson gson = new Gson();
            for (int i = 0; i < array.length(); i++) {
                RepairListBean repairListBean = gson.fromJson(array.getJSONObject(i).toString(), RepairListBean.class);
                activity.copyList.add(repairListBean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The total covers all pages loaded so far; for example, two full pages of 10 show 20
        // followed by the unit suffix.
        activity.tvRepairFilsize.setText(activity.copyList.size() + "条");
        activity.tvRepairSearch.setText(activity.copyList.size() + "条");
        activity.adapter.notifyDataSetChanged();
        activity.refreshLayout.setLoading(false);
        activity.initPupState();
    }
}
