/*
 * Opens TaskDatailsActivity for taskId from a task reply, but only when role is 2 and the reply's
 * data.leader equals the leader given at construction. Other roles or leaders do nothing. A reply
 * without data.leader is logged and ignored.
 */
package com.norlaro.maintain.chatui;

import android.content.Intent;

import com.norlaro.maintain.net.ApiListener;
import com.norlaro.maintain.repairs.task.TaskDatailsActivity;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;
import org.json.JSONObject;

class TaskLeaderCallback extends ApiListener {
    final WorkNoticeActy activity;
    private final String leader;
    private final int role;
    private final String taskId;

    TaskLeaderCallback(WorkNoticeActy workNoticeActy, int role, String leader, String taskId) {
        this.activity = workNoticeActy;
        this.role = role;
        this.leader = leader;
        this.taskId = taskId;
    }

    @Override
    public void onFailure(HttpException httpException, String msg) {
        super.onFailure(httpException, msg);
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            String taskLeader = response.getJSONObject("data").getString("leader");
            // When role is not 2, leader is never compared. When role is 2, a null leader throws
            // NullPointerException, which the JSONException catch does not handle.
            if (this.role == 2 && this.leader.equals(taskLeader)) {
                Intent intent = new Intent(this.activity, TaskDatailsActivity.class);
                intent.putExtra("id", this.taskId);
                this.activity.startActivity(intent);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
