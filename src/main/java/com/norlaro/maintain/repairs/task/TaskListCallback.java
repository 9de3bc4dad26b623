/*
 * Network callback that appends the tasks in the response's data.rows to MyTaskActivity's
 * taskList, updates both count labels and the adapter, then ends the refresh layout's loading
 * state and resets the popup state. Success and failure both call setLoading(false) and
 * initPupState, so loading ends on either outcome.
 */
package com.norlaro.maintain.repairs.task;

import com.norlaro.maintain.net.ApiListener;
import com.norlaro.maintain.repairs.info.RepairListBean;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class TaskListCallback extends ApiListener {

    final MyTaskActivity activity;

    TaskListCallback(MyTaskActivity activity){
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException exc, String msg) {
        super.onFailure(exc, msg);
        activity.refreshLayout.setLoading(false);
        activity.initPupState();
    }

    @Override
    public void onSuccess(JSONObject object) {
        try {
            JSONObject pageObj = object.getJSONObject("data");
            JSONArray resArray = pageObj.getJSONArray("rows");
            Gson gson = new Gson();
            // Rows are appended rather than replacing the list, so whatever taskList held before
            // this response stays ahead of the new rows.
            for(int i=0;i<resArray.length();i++){
                JSONObject resObj = resArray.getJSONObject(i);
                RepairListBean repairList = gson.fromJson(resObj.toString(), RepairListBean.class);
                activity.taskList.add(repairList);
            }
        } catch (JSONException e) {
            // A JSON error is only logged, and the steps below still run, so the counts include
            // any rows added before the error.
            e.printStackTrace();
        }
        // The label is the full list size followed by "条", so 25 tasks show "25条".
        activity.tvRepairFilsize.setText(activity.taskList.size()+"条");
        activity.tvRepairSearch.setText(activity.taskList.size()+"条");
        activity.adapter.notifyDataSetChanged();
        activity.refreshLayout.setLoading(false);
        activity.initPupState();
    }
}
