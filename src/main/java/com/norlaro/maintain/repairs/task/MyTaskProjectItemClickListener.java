/*
 * Records the tapped project row as the pending selection and redraws the list so the tick moves.
 * Nothing is queried until the filter confirm button applies it.
 */
package com.norlaro.maintain.repairs.task;

import android.view.View;
import android.widget.AdapterView;

class MyTaskProjectItemClickListener implements AdapterView.OnItemClickListener {

    final MyTaskActivity activity;

    MyTaskProjectItemClickListener(MyTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {

        activity.sPosition = position;
        activity.project = activity.projectList.get(position);
        activity.prAdapter.notifyDataSetChanged();
    }
}
