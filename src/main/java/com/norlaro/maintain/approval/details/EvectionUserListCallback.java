/*
 * Fills the evection activity's userList from the reply. It adds one UserInfo per element of the
 * rows array under data, taking each element's id and name strings.
 */
package com.norlaro.maintain.approval.details;

import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.net.ApiListener;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class EvectionUserListCallback extends ApiListener {
    final EvectionDetailsActivity activity;
    EvectionUserListCallback(EvectionDetailsActivity activity) {
        super();
        this.activity=activity;
    }
    @Override
    public void onFailure(HttpException e, String err) {
        super.onFailure(e, err);
    }
    @Override
    public void onSuccess(JSONObject result) {
        try {
            JSONArray jsonArray=result.getJSONObject("data").getJSONArray("rows");
            // Entries are appended to whatever userList already holds; nothing is cleared first.
            for (int j = 0; j < jsonArray.length(); j++) {
                UserInfo user=new UserInfo();
                user.setId(jsonArray.getJSONObject(j).getString("id"));//用户id
                user.setMing(jsonArray.getJSONObject(j).getString("name"));//用户姓名
                activity.userList.add(user);//将用户添加到list集合
            }

        } catch (JSONException e) {
            // A missing key ends parsing at that row, and users added before it stay in the list.
            e.printStackTrace();
        }
    }
}
