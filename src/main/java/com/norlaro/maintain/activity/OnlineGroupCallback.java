/*
 * Handles the reply after OnlineCompletedHandler PUTs the record with its new group id. The
 * loading dialog closes on every outcome. A code of 300 or more shows a server-error toast and
 * keeps the screen open; otherwise SessionActivity opens for the group and the activity finishes.
 */
package com.norlaro.maintain.activity;

import android.content.Intent;
import android.os.Bundle;

import com.norlaro.maintain.chatui.session.SessionActivity;
import com.norlaro.maintain.net.ApiListener;
import com.ershun.maintain.R;
import com.easemob.chat.EMGroup;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONObject;

final class OnlineGroupCallback extends ApiListener {

    private final EMGroup group;

    /**
     * Gives access to the activity through handler.activity, as this callback holds no direct
     * reference.
     */
    final OnlineCompletedHandler handler;

    OnlineGroupCallback(OnlineCompletedHandler hd, EMGroup group) {
        handler = hd;

        this.group = group;
    }

    @Override
    public void onFailure(HttpException exception, String msg) {
        super.onFailure(exception, msg);
        handler.activity.loadingDialog.dismiss();
    }

    @Override
    public void onSuccess(JSONObject responseObj) {
        handler.activity.loadingDialog.dismiss();
        // optInt returns 0 when the code field is missing, which is below 300 and so counts as
        // success.
        if (responseObj.optJSONObject("error").optInt("code") >= 300) {
            handler.activity.showToast(R.string.server_error);
            return;
        }
        // Opens the group session for a code below 300. The detail travels along as the
        // serializable extra onlineInfo.
        Intent intent = new Intent(handler.activity, SessionActivity.class);
        intent.putExtra("name", group.getGroupName());
        intent.putExtra("groupId", group.getGroupId());
        intent.putExtra("chatType", 2);
        Bundle data = new Bundle();
        data.putSerializable("onlineInfo", handler.activity.onlineDdtail);
        intent.putExtras(data);
        handler.activity.startActivity(intent);
        handler.activity.finish();
    }
}
