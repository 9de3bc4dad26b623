/*
 * Turns the "data" object of an API reply into an EvaluaBean with Gson, stores it in
 * MyMaintainDatails.evaInfo and hands it to showPerfecDialog.
 */
package com.norlaro.maintain.repairs.myrepairs;

import com.norlaro.maintain.net.ApiListener;
import com.norlaro.maintain.repairs.info.EvaluaBean;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;
import org.json.JSONObject;

class EvaluationCallback extends ApiListener {

    final MyMaintainDatails details;

    EvaluationCallback(MyMaintainDatails details) {
        this.details = details;
    }

    @Override
    public void onFailure(HttpException e, String s) {
        super.onFailure(e, s);
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        JSONObject json = null;
        try {
            // If "data" is missing or is not an object, getJSONObject throws JSONException. The
            // stack trace is printed, and neither evaInfo nor the dialog is touched.
            json = jsonObject.getJSONObject("data");
            Gson gson = new Gson();
            details.evaInfo = gson.fromJson(json.toString(), EvaluaBean.class);
            details.showPerfecDialog(details.evaInfo);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
