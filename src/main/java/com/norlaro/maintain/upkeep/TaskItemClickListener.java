/*
 * Tapping a task row asks the server for that task's current status before opening any screen, and
 * TaskStatusCallback picks the screen from the reply.
 */
package com.norlaro.maintain.upkeep;

import android.view.View;
import android.widget.AdapterView;

import com.norlaro.maintain.net.SimpleApiClient;
import com.norlaro.maintain.upkeep.info.TaskEntity;

class TaskItemClickListener implements AdapterView.OnItemClickListener {

    final IStartUpRepeat activity;

    TaskItemClickListener(IStartUpRepeat activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is passed along so the callback reads the same task from activity.list,
        // which must keep its order until the reply arrives.
        SimpleApiClient client = new SimpleApiClient(new TaskStatusCallback(this, position));
        String url = String.format("maintenance/query/status/%s", activity.list.get(position).getId());
        client.get(url);
    }
}
