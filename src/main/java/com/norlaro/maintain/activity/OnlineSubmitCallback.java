/*
 * Handles the reply to submitting an online record. For a public record it posts a second request
 * to the record's submit endpoint, and OnlineGroupCallback2 completes the flow there. For a
 * non-public record it dismisses the dialog, broadcasts the returned record under
 * "action_edit_online", shows a success toast and finishes. Error codes show a server error toast
 * and dismiss the dialog.
 */
package com.norlaro.maintain.activity;

import android.content.Intent;

import com.norlaro.maintain.bean.OnlineInfo;
import com.norlaro.maintain.net.ApiClient;
import com.norlaro.maintain.net.ApiListener;
import com.ershun.maintain.R;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class OnlineSubmitCallback extends ApiListener {
    /**
     * owner.activity is the edit screen; OnlineGroupCallback2 reaches it through this field.
     */
    final OnlineEditHandler owner;

    OnlineSubmitCallback(OnlineEditHandler onlineEditHandler) {
        this.owner = onlineEditHandler;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        super.onFailure(error, msg);
        this.owner.activity.loadingDialog.dismiss();
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            if (response.getJSONObject("error").getInt("code") < 300) {
                JSONArray objCollection = response.getJSONArray("objCollection");
                if (this.owner.activity.isPublic) {
                    // The path is built from onlineInfo's id, so id 42 gives
                    // "weibao/realtime/42/submit". The loading dialog stays open for the follow-up
                    // reply.
                    new ApiClient(new OnlineGroupCallback2(this)).post(String.format("weibao/realtime/%s/submit", this.owner.activity.onlineInfo.getId()), null);
                    // Returns so that the non-public steps below do not also run.
                    return;
                }
                this.owner.activity.loadingDialog.dismiss();
                OnlineInfo info = new Gson().fromJson(objCollection.get(0).toString(), OnlineInfo.class);
                Intent successIT = new Intent("action_edit_online");
                successIT.putExtra("data", info);
                this.owner.activity.sendBroadcast(successIT);
                this.owner.activity.showToast(R.string.operate_success);
                this.owner.activity.finish();
                return;
            }
            // Reached only when the code is 300 or more, since both success branches return.
            this.owner.activity.showToast(R.string.server_error);
            this.owner.activity.loadingDialog.dismiss();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
