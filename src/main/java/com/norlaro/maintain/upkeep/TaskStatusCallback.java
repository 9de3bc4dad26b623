/*
 * Opens the screen that matches a task's current status, using the reply to the status query sent
 * by TaskItemClickListener. Codes 1, 2, 3 and 5 each map to their own activity. Any other code
 * opens the detail screen, passing the status code stored in the list entry as the "type" extra.
 */
package com.norlaro.maintain.upkeep;

import android.content.Intent;

import com.norlaro.maintain.net.ApiListener;
import com.norlaro.maintain.upkeep.info.TaskEntity;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;
import org.json.JSONObject;

class TaskStatusCallback extends ApiListener {

    final TaskItemClickListener parent;
    private final int position;

    TaskStatusCallback(TaskItemClickListener parent, int position) {
        this.parent = parent;
        this.position = position;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        super.onFailure(error, msg);
    }

    @Override
    public void onSuccess(JSONObject json) {
        try {
            String status = json.getJSONObject("data").getString("code");
            Intent intent;
            // Routing uses the code from the server reply. Example: "3" opens UpkeepComplete,
            // while "4" falls to IStartUpkeepDetail with a type extra.
            if ("1".equals(status)) {
                intent = new Intent(parent.activity, IStartUpUnderWay.class);
            } else if ("2".equals(status)) {
                intent = new Intent(parent.activity, UpkeepToConfirm.class);
            } else if ("3".equals(status)) {//已完成
                intent = new Intent(parent.activity, UpkeepComplete.class);
            } else if ("5".equals(status)) {//意外中断
                intent = new Intent(parent.activity, UpkeekBreakOff.class);
            } else {//其它状态
                intent = new Intent(parent.activity, IStartUpkeepDetail.class);
                intent.putExtra("type", parent.activity.list.get(position).getStatus().getCode());
            }
            // Every target receives the task id as a string under "id" and the activity's TYPE
            // value under "TYPE".
            intent.putExtra("id", String.valueOf(parent.activity.list.get(position).getId()));
            intent.putExtra("TYPE", parent.activity.TYPE);
            parent.activity.startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
