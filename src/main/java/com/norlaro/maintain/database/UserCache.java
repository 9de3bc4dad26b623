/*
 * Thin wrapper over the ContactDbManager singleton. The constructor initialises it with a Context,
 * then loadUsers and saveUsers pass straight through, so a UserCache must be built before calling
 * either.
 */
package com.norlaro.maintain.database;

import android.content.Context;

import com.norlaro.maintain.bean.User;

import java.util.List;
import java.util.Map;

public class UserCache {
    public UserCache(Context context) {
        ContactDbManager.getInstance().init(context);
    }

    public Map<String, User> loadUsers() {
        return ContactDbManager.getInstance().loadUsers();
    }

    public void saveUsers(List<User> users) {
        ContactDbManager.getInstance().saveUsers(users);
    }
}
