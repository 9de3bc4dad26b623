/*
 * Fills the reimbursement activity's userList from the reply. It adds one UserInfo per element of
 * the rows array under data, using each element's id and name strings.
 */
package com.norlaro.maintain.approval.details;

import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.net.ApiListener;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ReimburseUserListCallback extends ApiListener  {
    final ReimburseDetailsActivity activity;
    ReimburseUserListCallback(ReimburseDetailsActivity activity) {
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
            // New users are appended after any already in userList; the list is not cleared.
            for (int j = 0; j < jsonArray.length(); j++) {
                UserInfo user=new UserInfo();
                user.setId(jsonArray.getJSONObject(j).getString("id"));//用户id
                user.setMing(jsonArray.getJSONObject(j).getString("name"));//用户姓名
                activity.userList.add(user);//将用户添加到list集合
        	}

        } catch (JSONException e) {
            // A missing key ends the loop at that row, and users added before it remain.
            e.printStackTrace();
        }
	}
}
