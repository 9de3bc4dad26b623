/*
 * Appends one page of repairs from data.rows to the repairs list screen, writes the running count
 * into both count labels and refreshes the list. Success and failure both end by clearing the
 * refresh layout's loading flag and calling initPupState.
 */
package com.norlaro.maintain.repairs.repair;

import com.norlaro.maintain.net.ApiListener;
import com.norlaro.maintain.repairs.info.RepairListBean;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class RepairListCallback extends ApiListener {
    final MyRepairsActivity activity;

    RepairListCallback(MyRepairsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        super.onFailure(error, msg);
        activity.refreshLayout.setLoading(false);
        activity.initPupState();
    }

    @Override
    public void onSuccess(JSONObject response) {

        JSONArray array = null;
        try {
            array = response.getJSONObject("data").getJSONArray("rows");
            Gson gson = new Gson();
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                // Rows are appended rather than replaced, so each page adds to the earlier ones,
                // and the count labels below show the total so far.
                activity.list.add(gson.fromJson(object.toString(), RepairListBean.class));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        activity.tvRepairFilsize.setText(activity.list.size() + "条");
        activity.tvRepairSearch.setText(activity.list.size() + "条");
        activity.adapter.notifyDataSetChanged();
        activity.refreshLayout.setLoading(false);
        activity.initPupState();
    }
}
