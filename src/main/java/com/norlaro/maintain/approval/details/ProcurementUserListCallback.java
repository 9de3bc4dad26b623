/*
 * Fills the procurement screen's user list from a reply. Each entry of data.rows becomes a
 * UserInfo that holds its "id" and "name", and is appended to activity.userList. Failures use the
 * default ApiListener handling.
 */
package com.norlaro.maintain.approval.details;

import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.net.ApiListener;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ProcurementUserListCallback extends ApiListener {
    final ProcurementDetailsActivity activity;

    ProcurementUserListCallback(ProcurementDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        super.onFailure(error, msg);
    }

    @Override
    public void onSuccess(JSONObject result) {
        try {
            JSONObject data = result.getJSONObject("data");
            JSONArray object = data.getJSONArray("rows");

            // The list is not cleared first, so each reply's users go after any already there; a
            // JSONException stops the loop and keeps the users added so far.
            for (int i = 0; i < object.length(); i++) {
                UserInfo info = new UserInfo();
                info.setId(object.getJSONObject(i).getString("id"));
                info.setMing(object.getJSONObject(i).getString("name"));
                activity.userList.add(info);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
