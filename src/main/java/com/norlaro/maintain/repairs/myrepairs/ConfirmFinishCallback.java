/*
 * Handles the reply to a confirm-finish request. On success it shows the confirm_finish toast,
 * then calls goneView and initData so the MyMaintainDatails screen is rebuilt. Failures go to
 * ApiListener's own onFailure.
 */
package com.norlaro.maintain.repairs.myrepairs;

import com.ershun.maintain.R;
import com.norlaro.maintain.net.ApiListener;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONObject;

class ConfirmFinishCallback extends ApiListener {

    final MyMaintainDatails details;

    ConfirmFinishCallback(MyMaintainDatails details) {
        this.details = details;
    }

    @Override
    public void onFailure(HttpException e, String s) {
        super.onFailure(e, s);
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        details.showToast(R.string.confirm_finish);
        details.goneView();
        details.initData();
    }

}
