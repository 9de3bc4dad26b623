/*
 * Handles the check made before a verification code is sent to phone. A success code means the
 * account already exists, so it shows a toast and re-enables the get-code button. Any other code
 * goes on to request the code. A network failure also re-enables the button.
 */
package com.norlaro.maintain.activity;

import com.ershun.maintain.R;
import com.lidroid.xutils.exception.HttpException;
import com.norlaro.maintain.net.ApiListener;

import org.json.JSONException;
import org.json.JSONObject;

class RegisterCheckCallback extends ApiListener{

    final RegisterActivity activity;
    private final String phone;

    RegisterCheckCallback(RegisterActivity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public void onFailure(HttpException e, String s) {
        activity.getCodeTextView.setEnabled(true);
        super.onFailure(e, s);
    }

    @Override
    public void onSuccess(JSONObject ret) {
        JSONObject jsonObject;
        try {
            jsonObject = ret.getJSONObject("error");
            if (jsonObject.getInt("code") < 300) {
                activity.showToast(R.string.user_has_exist);
                activity.getCodeTextView.setEnabled(true);
            } else {
                // The get-code button is left disabled on this path.
                activity.getCode(phone);
            }

        } catch (JSONException e) {
            // On a malformed response the button also stays disabled and no code is requested.
            e.printStackTrace();
        }
    }
}
