/*
 * Network callback that turns a successful reply into an EvaluaBean for the detail screen. The
 * "data" object is parsed with Gson, stored in the activity's evaInfo, and then passed to
 * showPerfecDialog, so the field is already set when the dialog is shown.
 */
package com.norlaro.maintain.repairs.mycopy;

import com.norlaro.maintain.net.ApiListener;
import com.norlaro.maintain.repairs.info.EvaluaBean;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;
import org.json.JSONObject;

class EvaluationCallback extends ApiListener{

    final CopyDatailsActivity activity;

    EvaluationCallback(CopyDatailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException exception, String message) {
        super.onFailure(exception, message);
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            // A reply without a "data" object throws JSONException, which is only logged, so
            // neither evaInfo nor the dialog changes.
            JSONObject object = response.getJSONObject("data");

            Gson gson = new Gson();
            activity.evaInfo = gson.fromJson(object.toString(), EvaluaBean.class);

            activity.showPerfecDialog(activity.evaInfo);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
