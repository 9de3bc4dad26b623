/*
 * Handles the response of the evaluation request for RepairDatailsActivity. On success the "data"
 * object is parsed with Gson into an EvaluaBean, stored in the activity's evaInfo and passed to
 * showPerfecDialog. Failures go to the base listener unchanged.
 */
package com.norlaro.maintain.repairs.repair;

import com.norlaro.maintain.net.ApiListener;
import com.norlaro.maintain.repairs.info.EvaluaBean;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;
import org.json.JSONObject;

class EvaluaResponseCallback extends ApiListener {
    final RepairDatailsActivity activity;

    EvaluaResponseCallback(RepairDatailsActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onFailure(HttpException error, String msg) {
        super.onFailure(error, msg);
    }

    @Override
    public void onSuccess(JSONObject response) {

        try {
            // If "data" is missing or not an object, the JSONException is printed and neither
            // evaInfo nor the dialog changes.
            JSONObject json = response.getJSONObject("data");
            Gson gson = new Gson();
            activity.evaInfo = gson.fromJson(json.toString(), EvaluaBean.class);
            activity.showPerfecDialog(activity.evaInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
