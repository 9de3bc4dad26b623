/*
 * Handles the server reply to creating an online record. On a code below 300 it binds uploaded
 * attachments to the new id, parses the record into activity.Info and starts the chat group for
 * it. Otherwise it closes the loading dialog.
 */
package com.norlaro.maintain.activity;

import com.norlaro.maintain.bean.FileInfo;
import com.norlaro.maintain.bean.OnlineInfo;
import com.norlaro.maintain.net.ApiListener;
import com.norlaro.maintain.util.TextUtil;
import com.ershun.maintain.R;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;
import org.json.JSONObject;

class NewOnlineCreateGroupCallback extends ApiListener {

    final NewOnlineActivity activity;

    NewOnlineCreateGroupCallback(NewOnlineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException e, String s) {
        super.onFailure(e, s);
        activity.loadingDialog.dismiss();
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            JSONObject errorObj = response.getJSONObject("error");
            int code = errorObj.getInt("code");
            if (code < 300) {
                JSONObject object = response.getJSONArray("objCollection").getJSONObject(0);
                String onlineId = object.getString("id");
                // Binding happens only when the adapter has rows and the first entry's id passes
                // the TextUtil.isEmpty check; later entries are not inspected.
                if (activity.adapter.getCount() > 0) {
                    if (!TextUtil.isEmpty(activity.mListData.get(0).getId())) {
                        activity.bindAttachment(onlineId);
                    }
                }
                Gson gson = new Gson();
                activity.Info = gson.fromJson(object.toString(), OnlineInfo.class);
                // The loading dialog is not dismissed on this path, unlike the failure branches.
                activity.createOnlineGroup(activity.Info);
            } else {
                activity.showToast(R.string.server_error);
                activity.loadingDialog.dismiss();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            activity.loadingDialog.dismiss();
        }
    }
}
