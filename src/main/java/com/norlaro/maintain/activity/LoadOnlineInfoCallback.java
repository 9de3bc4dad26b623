/*
 * Loads an online record for editing. The first object in objCollection becomes the activity's
 * onlineInfo, and its fields fill the title, detail, user, code, time and mark views. The loaded
 * subject, content and mark state are also kept in firstTitle, firstContent and firstCheck. The
 * callback then calls queryProjects and bindViews. A server error code hides the loading view and
 * shows the server's message.
 */
package com.norlaro.maintain.activity;

import com.norlaro.maintain.bean.OnlineInfo;
import com.norlaro.maintain.net.ApiListener;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONObject;

class LoadOnlineInfoCallback extends ApiListener {
    
    final OnlineEditActivity activity;
    
    LoadOnlineInfoCallback(OnlineEditActivity acty) {
        this.activity = acty;
    }
    
    @Override
    public void onFailure(HttpException error, String msg) {
        super.onFailure(error, msg);
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            if (response.getJSONObject("error").getInt("code") < 300) {
                JSONArray objCollection = response.getJSONArray("objCollection");
                JSONObject info = objCollection.getJSONObject(0);
                Gson convertor = new Gson();
                this.activity.onlineInfo = convertor.fromJson(info.toString(), OnlineInfo.class);
                this.activity.onlieTitle.setText(this.activity.onlineInfo.getSubject());
                // firstTitle, firstContent and firstCheck keep the values as loaded, next to the
                // editable views.
                this.activity.firstTitle = this.activity.onlineInfo.getSubject();
                this.activity.onlieDetail.setText(this.activity.onlineInfo.getContent());
                this.activity.firstContent = this.activity.onlineInfo.getContent();
                // The user name comes from the static currUser, not from the loaded record.
                this.activity.userNameTV.setText(OnlineEditActivity.currUser.getShowName());
                this.activity.onlinecodeTV.setText(this.activity.onlineInfo.getWbrealNo());
                // Drops everything after the last colon, so "10:05:30" becomes "10:05".
                this.activity.createtimeTV.setText(this.activity.onlineInfo.getCreateTime().substring(0, this.activity.onlineInfo.getCreateTime().toString().lastIndexOf(":")));
                // Only the exact string "1" checks the mark; null or any other keyword leaves it
                // unchecked.
                this.activity.mark.setChecked("1".equals(this.activity.onlineInfo.getKeywords()));
                this.activity.firstCheck = "1".equals(this.activity.onlineInfo.getKeywords());
                // Runs only after onlineInfo is set, since later steps read it from the activity.
                this.activity.queryProjects();
                this.activity.bindViews();
            } else {
                this.activity.hideLoading();
                // optString gives an empty string when the error object has no msg, so the toast
                // still shows.
                this.activity.showToast(response.getJSONObject("error").optString("msg"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
