/*
 * Handles the registration result. A code below 300 shows the success toast and closes
 * RegisterActivity. Otherwise the server's msg from the error object is shown and the screen stays
 * open. Network failures fall through to ApiListener's default handling.
 */
package com.norlaro.maintain.activity;

import com.ershun.maintain.R;
import com.norlaro.maintain.net.ApiListener;

import org.json.JSONException;
import org.json.JSONObject;

class RegisterResultCallback extends ApiListener {

    final RegisterActivity activity;

    RegisterResultCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject ret) {

        JSONObject jsonObject;
        try {
            jsonObject = ret.getJSONObject("error");
            if (jsonObject.getInt("code") < 300) {

                activity.showToast(R.string.register_success);
                activity.finish();

            } else {
                activity.showToast(ret.getJSONObject("error").getString("msg"));

            }
        } catch (JSONException e) {
            // A malformed response is only logged, and the screen stays open.
            e.printStackTrace();
        }
    }
}
