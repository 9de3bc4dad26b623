/*
 * Handles the reply to a submit request from EvectionActivity: on success it broadcasts
 * updata_apporval_list, shows a success toast and closes the activity; on failure it runs
 * ApiListener's handling and prints the exception.
 */
package com.norlaro.maintain.approval.anew;

import android.content.Intent;

import com.norlaro.maintain.net.ApiListener;
import com.ershun.maintain.R;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONObject;

class EvectionSubmitCallback extends ApiListener {
    final EvectionActivity activity;
    EvectionSubmitCallback(EvectionActivity evectionActivity) {
        activity = evectionActivity;
    }
    @Override public void onFailure(HttpException exception, String s) {
        super.onFailure(exception, s);
        System.out.println("arg0" + exception.toString());
    }
    /**
     * json is not inspected, so any reply that reaches onSuccess closes the screen.
     */
    @Override public void onSuccess(JSONObject json) {
        Intent data = new Intent("updata_apporval_list");
        activity.sendBroadcast(data);
        activity.showToast(R.string.new_evection_ok);
        activity.finish();
    }
}
