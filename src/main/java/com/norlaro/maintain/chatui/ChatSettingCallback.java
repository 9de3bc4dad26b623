/*
 * Handles the user-info reply for the chat settings screen. When the code is below 300, it parses
 * the first objCollection entry with Gson into the activity's userInfo, then fills the title,
 * avatar and chat name. Any exception is caught and logged, and the steps after it are not run.
 */
package com.norlaro.maintain.chatui;

import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.net.ApiListener;
import com.norlaro.maintain.net.ServerConfig;
import com.norlaro.maintain.util.TextUtil;
import com.ershun.maintain.R;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONObject;

class ChatSettingCallback extends ApiListener {
    final ChatSettingActivity activity;

    ChatSettingCallback(ChatSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        super.onFailure(error, msg);
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            // Replies with code 300 or above are ignored without any message.
            if (response.getJSONObject("error").getInt("code") < 300) {
                JSONArray userInfoArray = response.getJSONArray("objCollection");
                // Only the first entry is used; an empty array throws JSONException, which is
                // caught below.
                JSONObject userInfoObject = userInfoArray.getJSONObject(0);
                Gson gson = new Gson();
                this.activity.userInfo = gson.fromJson(userInfoObject.toString(), UserInfo.class);
                this.activity.setStTitle(this.activity.userInfo.getShowName());
                if ((this.activity.userInfo != null) && (!TextUtil.isEmpty(this.activity.userInfo.getAvatar()))) {
                    // The avatar is loaded only for a non-empty path, from the server's image base
                    // URL plus that path; circular_head is shown while it loads and if loading
                    // fails.
                    this.activity.bitmapUtils.configDefaultLoadingImage(R.drawable.circular_head);
                    this.activity.bitmapUtils.configDefaultLoadFailedImage(R.drawable.circular_head);
                    this.activity.bitmapUtils.display(this.activity.mPortrait, ServerConfig.imageBaseUrl + this.activity.userInfo.getAvatar());
                }
                this.activity.mName.setText(this.activity.userInfo.getChatName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
