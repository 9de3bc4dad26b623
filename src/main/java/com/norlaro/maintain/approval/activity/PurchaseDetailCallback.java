/*
 * Handles a purchase detail reply. It turns the reply's "data" object into a PurchaseDto, stores
 * it on the activity, and calls bindView so the screen shows the new DTO. Failures get only the
 * base ApiListener handling.
 */
package com.norlaro.maintain.approval.activity;

import com.norlaro.maintain.approval.info.PurchaseDto;
import com.norlaro.maintain.net.ApiListener;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;
import org.json.JSONObject;

class PurchaseDetailCallback extends ApiListener {

    final MyPurDeclDetails activity;

    PurchaseDetailCallback(MyPurDeclDetails activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        super.onFailure(error, msg);
    }

    @Override
    public void onSuccess(JSONObject json) {
        try {
            // A missing "data" object throws JSONException. purchaseDto and the bound views then
            // stay as they were.
            JSONObject data = json.getJSONObject("data");

            com.google.gson.Gson gson = new com.google.gson.Gson();
            activity.purchaseDto = gson.fromJson(data.toString(), PurchaseDto.class);

            // 申报内容
            activity.bindView();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
