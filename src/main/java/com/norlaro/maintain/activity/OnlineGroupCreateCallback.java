/*
 * Handles the reply to creating an online record that gets a chat group. On a code below 300 the
 * first returned object is parsed into an OnlineInfo and passed to createOnlineGroup. The loading
 * dialog is left up for that next step. Error codes, JSON errors and transport failures all
 * dismiss the dialog, and error codes also show a server error toast.
 */
package com.norlaro.maintain.activity;

import com.norlaro.maintain.bean.FileInfo;
import com.norlaro.maintain.bean.OnlineInfo;
import com.norlaro.maintain.net.ApiListener;
import com.norlaro.maintain.util.TextUtil;
import com.ershun.maintain.R;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class OnlineGroupCreateCallback extends ApiListener {
    
    final OnlineEditActivity activity;
    
    OnlineGroupCreateCallback(OnlineEditActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onFailure(HttpException error, String msg) {
        super.onFailure(error, msg);
        this.activity.loadingDialog.dismiss();
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            if (response.getJSONObject("error").getInt("code") < 300) {
                JSONArray objCollection = response.getJSONArray("objCollection");
                JSONObject info = objCollection.getJSONObject(0);
                // getString throws JSONException when the id key is missing, which lands in the
                // catch and dismisses the dialog.
                info.getString("id");
                if (activity.adapter.getCount() > 0) {
                    TextUtil.isEmpty(activity.mListData.get(0).getId());
                }
                OnlineInfo oInfo = new Gson().fromJson(info.toString(), OnlineInfo.class);
                // The dialog is not dismissed on this path; the group creation continues with it
                // still showing.
                activity.createOnlineGroup(oInfo);
            } else {
                activity.showToast(R.string.server_error);
                this.activity.loadingDialog.dismiss();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            this.activity.loadingDialog.dismiss();
        }
    }
}
