/*
 * Network callback that turns the "data" object of a response into an EvaluaBean, stores it on
 * TaskDatailsActivity as evaInfo, and then passes it to the activity's showPerfecDialog.
 */
package com.norlaro.maintain.repairs.task;

import com.norlaro.maintain.net.ApiListener;
import com.norlaro.maintain.repairs.info.EvaluaBean;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;
import org.json.JSONObject;

class EvaluaCallback extends ApiListener {

    final TaskDatailsActivity activity;
    EvaluaCallback(TaskDatailsActivity activity){
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException exc, String msg) {
        super.onFailure(exc, msg);
    }

    @Override
    public void onSuccess(JSONObject object) {
        // A response without a "data" object throws JSONException, which is only logged, so
        // evaInfo keeps its previous value and no dialog opens.
        try {
            JSONObject resObj = object.getJSONObject("data");
            Gson gson = new Gson();
            activity.evaInfo = gson.fromJson(resObj.toString(), EvaluaBean.class);
            activity.showPerfecDialog(activity.evaInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
