/*
 * ApiListener for requests whose reply body is not needed: a successful response is ignored, and
 * failures are passed to the base class onFailure.
 */
package com.norlaro.maintain.repairs.myrepairs;

import com.norlaro.maintain.net.ApiListener;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONObject;

class EmptyResponseCallback extends ApiListener {

    final MyMaintainDatails details;

    EmptyResponseCallback(MyMaintainDatails details) {
        this.details = details;
    }

    @Override
    public void onFailure(HttpException e, String s) {
        super.onFailure(e, s);
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {

    }

}
