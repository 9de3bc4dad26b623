/*
 * Loads procurement details into the screen. On success it converts the reply's "data" object into
 * a PurchaseDto with Gson, stores it on the ProcurementDetailsActivity and shows it through
 * bindView. Failures use the default ApiListener handling.
 */
package com.norlaro.maintain.approval.details;

import com.norlaro.maintain.approval.info.PurchaseDto;
import com.norlaro.maintain.net.ApiListener;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;
import org.json.JSONObject;

class ProcurementDetailsCallback extends ApiListener {
    final ProcurementDetailsActivity activity;

    ProcurementDetailsCallback(ProcurementDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        super.onFailure(error, msg);
    }

    @Override
    public void onSuccess(JSONObject result) {
        try {
            // If "data" is missing or is not an object, a JSONException is printed, and
            // purchaseDto and the views are left unchanged.
            JSONObject data = result.getJSONObject("data");
            Gson gson = new Gson();
            activity.purchaseDto = gson.fromJson(data.toString(), PurchaseDto.class);
            activity.bindView();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
