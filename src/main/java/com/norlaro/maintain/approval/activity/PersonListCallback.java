/*
 * Parses the person-list reply for the person picker. Each entry of data.rows becomes a UserInfo
 * appended to activity.userList. After that, the activity initialises its user list and a
 * UserSortTask sorts and sections it. A network failure only passes through the base ApiListener
 * handling.
 */
package com.norlaro.maintain.approval.activity;

import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.net.ApiListener;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class PersonListCallback extends ApiListener {
    final ChoosePersonActivity activity;

    PersonListCallback(ChoosePersonActivity choosePersonActivity) {
        activity = choosePersonActivity;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        super.onFailure(error, msg);
    }

    @Override
    public void onSuccess(JSONObject result) {
        // 请求数据解析
        try {
            JSONArray data = result.getJSONObject("data").getJSONArray("rows");
            // An empty rows array leaves userList untouched and starts no sort.
            if (data.length() > 0) {
                for (int i = 0; i < data.length(); i++) {
                    // A row missing nickName, name, id or avatar throws JSONException. Rows read
                    // before it stay in userList, but initUserList and the sort are skipped.
                    JSONObject personjson = data.getJSONObject(i);
                    String name = personjson.getString("nickName");
                    String ming = personjson.getString("name");
                    String userid = personjson.getString("id");
                    String avatar = personjson.getString("avatar");

                    UserInfo item = new UserInfo();
                    item.setName(name);
                    item.setMing(ming);
                    item.setAvatar(avatar);
                    item.setId(userid);

                    // Rows are appended to whatever userList already holds rather than replacing
                    // it.
                    activity.userList.add(item);
                }
                activity.initUserList();
                new UserSortTask(activity).execute(new ArrayList[]{activity.userList});
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
