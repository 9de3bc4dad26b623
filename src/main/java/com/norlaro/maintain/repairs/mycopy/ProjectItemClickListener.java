/*
 * Records a tapped project row: its index goes to sPosition and its Project to project, and then
 * the adapter redraws the tick. Nothing is requested until the filter is confirmed.
 */
package com.norlaro.maintain.repairs.mycopy;

import android.view.View;
import android.widget.AdapterView;

import com.norlaro.maintain.bean.Project;

class ProjectItemClickListener implements AdapterView.OnItemClickListener {

    final MyCopyActivity activity;

    ProjectItemClickListener(MyCopyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.sPosition = position;

        activity.project = activity.projectList.get(position);

        activity.prAdapter.notifyDataSetChanged();
    }
}
