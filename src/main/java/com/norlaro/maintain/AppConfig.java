/*
 * Supplies the chat layer's settings. Group notifications and sound are always on, and the package
 * name comes from the context. User and recent-contact maps are read from the local database on
 * each call, and clearCache closes the shared database helper.
 */
package com.norlaro.maintain;

import android.content.Context;

import com.norlaro.maintain.chat.model.BaseConfig;
import com.norlaro.maintain.bean.TopUser;
import com.norlaro.maintain.bean.User;
import com.norlaro.maintain.database.TopUserDao;
import com.norlaro.maintain.database.UserCache;
import com.norlaro.maintain.database.UserDatabaseHelper;

import java.util.Map;

public class AppConfig extends BaseConfig {

    public AppConfig(Context appContext) {
        super(appContext);
    }


    @Override
    public boolean isGroupNotifyEnabled() {
        return true;
    }
    @Override
    public boolean isSoundEnabled() {
        return true;
    }

    public Map<String,User> getUsers(){
       // A new UserCache is built on every call, so each call reads the store again rather than
       // returning a kept map.
       return new UserCache(appContext).loadUsers();
    }
    public Map<String,TopUser> getTopUsers(){
        return new TopUserDao(appContext).loadTopUsers();
    }

    public void clearCache(){
        UserDatabaseHelper.getInstance(appContext).closeInstance();
    }

    @Override
    public String getAppPackageName() {
        return appContext.getPackageName();
    }
}
