/*
 * Handles the contacts list response. Each objCollection entry is parsed into a UserInfo with
 * Gson. Entries of type 1 join the activity's userList, which is kept sorted, and every entry not
 * yet stored locally is saved through UserInfoDao. After the loop, users points at that same list,
 * the current user is saved if missing, and a SectionBuildTask rebuilds the section rows. A code
 * of 300 or more changes nothing. A JSONException stops the loop but keeps the entries already
 * added.
 */
package com.norlaro.maintain.activity;

import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.database.UserInfoDao;
import com.norlaro.maintain.net.ApiListener;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ContactsLoadCallback extends ApiListener {
    final ContactsActivity activity;

    ContactsLoadCallback(ContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException arg0, String arg1) {
        super.onFailure(arg0, arg1);
    }

    @Override
    public void onSuccess(JSONObject result) {
        try {
            JSONObject error = result.getJSONObject("error");
            // Codes below 300 count as success here, as in the other callbacks.
            if (error.getInt("code") < 300) {
                UserInfo build;
                JSONArray arr = result.getJSONArray("objCollection");
                UserInfoDao dao = new UserInfoDao(activity);
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject item = arr.getJSONObject(i);
                    Gson gson = new Gson();
                    build = gson.fromJson(item.toString(), UserInfo.class);
                    if (build.getType() == 1) {
                        activity.userList.add(build);
                        // Sorting after each insert keeps userList in UserNameComparator2 order at
                        // every step. The final order matches a single sort after the loop.
                        Collections.sort(activity.userList,
                                new UserNameComparator2(activity));
                    }
                    // Entries of every type are stored, not only type 1. An id that is already
                    // present is skipped, so repeated loads do not duplicate rows.
                    if (!dao.hasUserInfo(build.getId()))
                        dao.saveUserInfo(build);
                }
                // users and userList now refer to the same list object until userList is
                // reassigned, as ContactsSearchWatcher and UserNameFilter2 do.
                activity.users = activity.userList;
                if (!dao.hasUserInfo(ContactsActivity.currUser.getId()))
                    dao.saveUserInfo(ContactsActivity.currUser);
                SectionBuildTask task = new SectionBuildTask(activity);
                task.execute(activity.users);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
