/*
 * Reply handler for the user lookup made before an online-task message is shown. With an error
 * code below 300, it caches each returned user not yet in the local database. If the save
 * succeeded and the fragment's id-to-chat-name map has no name for that id, it fills in the name.
 * The online-task row is then shown for the message.
 */
package com.norlaro.maintain.activity;

import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.net.ApiListener;
import com.norlaro.maintain.util.TextUtil;
import com.easemob.chat.EMMessage;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class OnlineTaskLoader extends ApiListener {
    final MessageFragment fragment;
    private final EMMessage message;

    OnlineTaskLoader(MessageFragment fragment, EMMessage message) {
        this.fragment = fragment;
        this.message = message;
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            JSONObject error = response.getJSONObject("error");
            int code = error.getInt("code");
            if (code < 300) {
                JSONArray arr = response.getJSONArray("objCollection");
                for (int i = 0; i < arr.length(); i++) {
                    Gson gson = new Gson();
                    UserInfo userInfo = gson.fromJson(arr.getJSONObject(i).toString(), UserInfo.class);
                    // Users already stored locally are skipped entirely, so their map entries are
                    // left as they are.
                    if (!fragment.db.hasUserInfo(userInfo.getId())) {
                        fragment.db.saveUserInfo(userInfo);
                        // Checking again after the save means a failed save adds no name.
                        if (fragment.db.hasUserInfo(userInfo.getId())) {
                            if (TextUtil.isEmpty(fragment.nameMap.get(userInfo.getId()))) {
                                fragment.nameMap.put(userInfo.getId(), fragment.db.getUserInfo(userInfo.getId()).getChatName());
                            }
                        }
                    }
                }
            }
            // This also runs for error codes of 300 or more, so the row appears even when nothing
            // was cached. Only a JSON error skips it.
            fragment.showOnlineTask(message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
