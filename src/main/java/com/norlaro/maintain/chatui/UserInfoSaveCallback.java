/*
 * Caches the users from a user-info response for the conversation screen. Each objCollection entry
 * is parsed with Gson and saved to activity.userDB if its id is not stored yet. Its chat name is
 * put into nameMap when the map has no name for that id. The adapter is redrawn after any response
 * that parses, even one with an error code.
 */
package com.norlaro.maintain.chatui;

import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.net.ApiListener;
import com.norlaro.maintain.util.TextUtil;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class UserInfoSaveCallback extends ApiListener{
    final ConversationActivity activity;

    UserInfoSaveCallback(ConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException arg0, String arg1) {
        super.onFailure(arg0, arg1);
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            JSONObject jsonObject = response.getJSONObject("error");
            int code = jsonObject.getInt("code");
            if(code < 300){
                JSONArray array = response.getJSONArray("objCollection");
                for(int i = 0;i < array.length(); i++){
                    JSONObject object = array.getJSONObject(i);
                    UserInfo user = new Gson().fromJson(object.toString(), UserInfo.class);
                    // Users already in the database are skipped entirely, so their nameMap entries
                    // are not touched here.
                    if(activity.userDB.hasUserInfo(user.getId())){
                        continue;
                    }else{
                        activity.userDB.saveUserInfo(user);
                        // The name is read back from the database after saving. It fills only a
                        // missing or empty map entry, so an existing name is kept.
                        if(activity.userDB.hasUserInfo(user.getId()) && TextUtil.isEmpty(activity.nameMap.get(user.getId()))){
                            activity.nameMap.put(user.getId(), activity.userDB.getUserInfo(user.getId()).getChatName());
                        }
                    }
                }
            }
            // This redraw sits outside the code check, so a response with code 300 or more still
            // triggers it. A JSON error skips it.
            activity.adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
