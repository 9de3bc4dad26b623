/*
 * Item-click handler for MyTaskActivity's task list that opens TaskDatailsActivity for the tapped
 * task.
 */
package com.norlaro.maintain.repairs.task;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.norlaro.maintain.repairs.info.RepairListBean;

class TaskItemClickListener implements AdapterView.OnItemClickListener {

    final MyTaskActivity activity;

    TaskItemClickListener(MyTaskActivity activity){
        this.activity = activity;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, TaskDatailsActivity.class);
        // The id is sent as a string, so id 42 becomes "42". The position indexes taskList
        // directly, so the list view must show taskList in the same order.
        intent.putExtra("id", String.valueOf(activity.taskList.get(position).getId()));
        activity.startActivity(intent);
    }
}
