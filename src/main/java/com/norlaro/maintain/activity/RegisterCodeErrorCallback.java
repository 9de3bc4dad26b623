/*
 * Re-enables the get-code button when the code request fails at network level. Any response that
 * arrives, whatever its code, is ignored and leaves the button as it is.
 */
package com.norlaro.maintain.activity;

import com.lidroid.xutils.exception.HttpException;
import com.norlaro.maintain.net.ApiListener;

import org.json.JSONObject;

class RegisterCodeErrorCallback extends ApiListener{

    final RegisterActivity activity;

    RegisterCodeErrorCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException e, String s) {
        activity.getCodeTextView.setEnabled(true);
        super.onFailure(e, s);
    }

    @Override
    public void onSuccess(JSONObject ret) {

    }

}
