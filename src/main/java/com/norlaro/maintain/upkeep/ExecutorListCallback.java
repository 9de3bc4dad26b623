/*
 * Turns a page of operation records into UserInfo entries for the executor picker. The entries are
 * appended to the activity's userList, and a SectionBuildTask then sorts and sections the whole
 * list. Only the name, avatar and creator id are copied from each record.
 */
package com.norlaro.maintain.upkeep;

import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.monitoring.model.OperRecBean;
import com.norlaro.maintain.net.ApiListener;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ExecutorListCallback extends ApiListener {

    final ExecutorActy activity;

    ExecutorListCallback(ExecutorActy activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        super.onFailure(error, msg);
    }

    @Override
    public void onSuccess(JSONObject json) {
        try {
            // The records sit under data.rows. A missing key throws JSONException, which is only
            // printed, so the list stays as it was.
            JSONArray jsonList = json.getJSONObject("data").getJSONArray("rows");
            Gson gson = new Gson();
            if (jsonList.length() > 0) {
                for (int i = 0; i < jsonList.length(); i++) {
                    JSONObject item = jsonList.getJSONObject(i);
                    OperRecBean rec = gson.fromJson(item.toString(), OperRecBean.class);
                    UserInfo user = new UserInfo();
                    // Each field is copied only when it is present, so a record without a creator
                    // id yields a user with no id set.
                    if (rec.getMing() != null) {
                        user.setMing(rec.getMing());
                    }
                    if (rec.getAvatar() != null) {
                        user.setAvatar(rec.getAvatar());
                    }
                    if (rec.getCreator_id() != null) {
                        user.setId(String.valueOf(rec.getCreator_id()));
                    }
                    activity.userList.add(user);
                }
                // With zero rows no task runs, and the loading, list and empty views keep whatever
                // state they already had.
                new SectionBuildTask(activity).execute(activity.userList);
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
