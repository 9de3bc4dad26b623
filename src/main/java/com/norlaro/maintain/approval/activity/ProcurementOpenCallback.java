/*
 * Handles a purchase detail reply that should open the procurement screen. It turns the reply's
 * "data" object into a PurchaseDto, stores it on the activity, and replaces the detail screen with
 * ProcurementActivity, which gets that DTO as an extra. Failures get only the base ApiListener
 * handling.
 */
package com.norlaro.maintain.approval.activity;

import android.content.Intent;

import com.norlaro.maintain.approval.anew.ProcurementActivity;
import com.norlaro.maintain.approval.info.PurchaseDto;
import com.norlaro.maintain.net.ApiListener;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;
import org.json.JSONObject;

class ProcurementOpenCallback extends ApiListener {

    final MyPurDeclDetails activity;

    ProcurementOpenCallback(MyPurDeclDetails activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        super.onFailure(error, msg);
    }

    @Override
    public void onSuccess(JSONObject json) {
        try {
            // A reply without a "data" object throws JSONException here. purchaseDto then keeps
            // its old value, no screen opens, and only a stack trace is printed.
            JSONObject data = json.getJSONObject("data");

            com.google.gson.Gson gson = new com.google.gson.Gson();
            activity.purchaseDto = gson.fromJson(data.toString(), PurchaseDto.class);

            // 开启采购
            Intent intent = new Intent(activity, ProcurementActivity.class);
            // The DTO travels under the key "purchaseDto", which ProcurementActivity must read
            // under the same name.
            intent.putExtra("purchaseDto", activity.purchaseDto);
            activity.startActivity(intent);
            // finish() after startActivity drops the detail screen from the back stack, so going
            // back from ProcurementActivity skips it.
            activity.finish();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
