/*
 * Ignores a successful reply and leaves failures to the base listener. It serves requests whose
 * reply content the under-way screen does not read.
 */
package com.norlaro.maintain.upkeep;

import com.norlaro.maintain.net.ApiListener;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONObject;

class UnderWayEmptyCallback extends ApiListener {

    final IStartUpUnderWay underWay;

    UnderWayEmptyCallback(IStartUpUnderWay underWay) {
        this.underWay = underWay;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        super.onFailure(error, msg);
    }

    @Override
    public void onSuccess(JSONObject json) {
    }
}
