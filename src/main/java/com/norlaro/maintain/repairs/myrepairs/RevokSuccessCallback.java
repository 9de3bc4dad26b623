/*
 * Handles the reply to requestRevok. Success shows the revok_success toast, then goneView and
 * initData refresh the MyMaintainDatails screen. Failures are left to ApiListener's onFailure.
 */
package com.norlaro.maintain.repairs.myrepairs;

import com.ershun.maintain.R;
import com.norlaro.maintain.net.ApiListener;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONObject;

class RevokSuccessCallback extends ApiListener {

    final MyMaintainDatails details;

    RevokSuccessCallback(MyMaintainDatails details) {
        this.details = details;
    }

    @Override
    public void onFailure(HttpException e, String s) {
        super.onFailure(e, s);
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        details.showToast(R.string.revok_success);
        details.goneView();
        details.initData();
    }

}
