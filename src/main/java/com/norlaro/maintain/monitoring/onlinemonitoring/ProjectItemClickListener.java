/*
 * Tapping a project stores its id in the static MonitorChooseProject.id and asks the activity for
 * its group id. The position is passed along so GroupIdCallback can read the same entry.
 */
package com.norlaro.maintain.monitoring.onlinemonitoring;

import android.view.View;
import android.widget.AdapterView;

class ProjectItemClickListener implements AdapterView.OnItemClickListener {
    final MonitorChooseProject activity;

    ProjectItemClickListener(MonitorChooseProject activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //根据id，获取groupId
        MonitorChooseProject.id = activity.list.get(position).getId();
        activity.initGroupId(MonitorChooseProject.id, position);
    }
}
