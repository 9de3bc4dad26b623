/*
 * Stores the tapped project and its index on the repairs list screen, then redraws the project
 * adapter to show the new selection.
 */
package com.norlaro.maintain.repairs.repair;

import android.view.View;
import android.widget.AdapterView;

class ProjectItemClickListener implements AdapterView.OnItemClickListener {
    final MyRepairsActivity activity;

    ProjectItemClickListener(MyRepairsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        activity.sPosition = position;
        // position is used directly as an index into projectList, so the adapter's rows must line
        // up with that list.
        activity.project = activity.projectList.get(position);
        activity.prAdapter.notifyDataSetChanged();
    }

}
