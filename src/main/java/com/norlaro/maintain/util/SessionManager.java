/*
 * Runs the login request and the syncs that follow it. login posts the credentials, and
 * LoginCallback then calls fetchGroupsAsync and requestReferredUsers. fetchGroupsAsync's
 * GroupFetchRunnable posts group ids to the handler built in the constructor.
 * requestReferredUsers' UserListCallback passes the user array back to saveUsers. saveUsers reads
 * the context stored by login, so login must run first.
 */
package com.norlaro.maintain.util;

import android.content.Context;
import android.os.Handler;

import com.norlaro.maintain.MaintainApplication;
import com.norlaro.maintain.activity.BaseActivity;
import com.norlaro.maintain.bean.User;
import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.database.UserCache;
import com.norlaro.maintain.net.ApiClient;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SessionManager {

    /**
     * Package-visible so GroupFetchRunnable can post to it from its background thread.
     */
    Handler handler;
    private Context context;

    public SessionManager() {
        this.handler = new SessionHandler(this);
    }

    /**
     * 将相关联系人保入缓存
     *
     * @param users
     */
    final void saveUsers(JSONArray users) {
        // Keyed by user id. The current user is put last, so their entry replaces any entry with
        // the same id from the server list.
        Map userMap = new HashMap();

        if (users != null) {
            for (int i = 0; i < users.length(); i++) {
                try {
                    JSONObject jsonUser = users.getJSONObject(i);
                    new UserInfo();
                    UserInfo userInfo = new Gson().fromJson(jsonUser.toString(), UserInfo.class);
                    User user = new User();
                    user.setUsername(userInfo.getId());
                    user.setNick(userInfo.getChatName());
                    user.setAvatar(userInfo.getAvatar());
                    userMap.put(userInfo.getId(), user);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        if (BaseActivity.currUser != null) {
            User _currUser = new User();
            _currUser.setUsername(BaseActivity.currUser.getId());
            _currUser.setNick(BaseActivity.currUser.getChatName());
            _currUser.setAvatar(BaseActivity.currUser.getAvatar());
            userMap.put(BaseActivity.currUser.getId(), _currUser);
        }
        MaintainApplication.getInstance().setUserMap(userMap);
        UserCache uc = new UserCache(context);
        // Writes the map's values, one User per distinct id.
        uc.saveUsers(new ArrayList(userMap.values()));
    }

    /**
     * 同步相关联系人
     */
    final void requestReferredUsers() {
        ApiClient apiClient = new ApiClient(new UserListCallback(this));
        apiClient.get("/user/refered");
    }


    /**
     * 同步所有群组
     */
    protected void fetchGroupsAsync() {
        new Thread(new GroupFetchRunnable(this)).start();
    }

    public void login(Context context, String mobile, String pwd) {
        this.context = context;
        Map<String, Object> params = new HashMap<>();
        params.put("username", mobile);
        params.put("password", pwd);

        ApiClient apiClient = new ApiClient(new LoginCallback(this, context), false);
        apiClient.setAutoRetry(true);
        apiClient.post("login", params);
    }
}
