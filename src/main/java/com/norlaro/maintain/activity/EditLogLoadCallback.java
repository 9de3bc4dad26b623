/*
 * Loads the log being edited. On success, the first objCollection entry is parsed into a MyLog and
 * handed to initVarRequest. A code of 300 or more shows the no_more string. The catch takes any
 * Exception, so a malformed response, or an error thrown inside initVarRequest, is only printed.
 */
package com.norlaro.maintain.activity;

import com.norlaro.maintain.bean.MyLog;
import com.norlaro.maintain.net.ApiListener;
import com.ershun.maintain.R;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONObject;

class EditLogLoadCallback extends ApiListener {
    final EditLogActivity activity;

    EditLogLoadCallback(EditLogActivity acty) {
        this.activity = acty;
    }

    @Override
    public void onFailure(HttpException arg0, String arg1) {
        super.onFailure(arg0, arg1);
    }

    @Override
    public void onSuccess(JSONObject result) {
        try {
            JSONObject error = result.getJSONObject("error");
            if (error.getInt("code") < 300) {
                JSONArray arr = result.getJSONArray("objCollection");
                // An empty array throws here and lands in the catch, so nothing is shown.
                JSONObject item = arr.getJSONObject(0);
                Gson gson = new Gson();
                MyLog itemInfo = gson.fromJson(item.toString(),
                        MyLog.class);
                activity.initVarRequest(itemInfo);
            } else {
                // Toast
                activity.showToast(R.string.no_more);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
