/*
 * Applies the choices made in the filter popup and reloads the task list. It closes the popup and
 * swaps the search bar for the filter bar. It then copies the picked project and status into the
 * activity's query fields and the filter label, resets paging and asks loadMore for page 1. It
 * reads sPosition and mPosition, which the project and status item click listeners set while the
 * popup is open. A negative value is treated as no selection.
 */
package com.norlaro.maintain.repairs.task;

import android.view.View;

class MyTaskFilterConfirmListener implements View.OnClickListener{

    final MyTaskActivity activity;

    MyTaskFilterConfirmListener(MyTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        activity.hidePopupWindow();
        activity.llSearchRepairs.setVisibility(View.GONE);
        activity.llFiltrateRepairs.setVisibility(View.VISIBLE);

        // projectId changes only when a project row is picked; otherwise it keeps its earlier
        // value.
        if (activity.sPosition >= 0) {
            activity.projectId = String.valueOf(activity.project.getId());
        }

        if (activity.mPosition >= 0) {
            switch (activity.mPosition) {
                case 0:
                    activity.tvRepairFiltra.setText("待派工");
                    // The project name is appended only when a project is picked. For example,
                    // status row 2 with a project picked gives the label "维修中-" plus the name and
                    // sets state to 2.
                    if (activity.sPosition >= 0) {
                        activity.tvRepairFiltra.setText("待派工-" + activity.project.getName());
                    }
                    activity.state = 10;
                    break;
                case 1:
                    activity.tvRepairFiltra.setText("待接单");
                    if (activity.sPosition >= 0) {
                        activity.tvRepairFiltra.setText("待接单-" + activity.project.getName());
                    }
                    activity.state = 11;
                    break;
                case 2:
                    activity.tvRepairFiltra.setText("维修中");
                    if (activity.sPosition >= 0) {
                        activity.tvRepairFiltra.setText("维修中-" + activity.project.getName());
                    }
                    activity.state = 2;
                    break;
                case 3:
                    activity.tvRepairFiltra.setText("待确认");
                    if (activity.sPosition >= 0) {
                        activity.tvRepairFiltra.setText("待确认-" + activity.project.getName());
                    }
                    activity.state = 3;
                    break;
                case 4:
                    activity.tvRepairFiltra.setText("待评价");
                    if (activity.sPosition >= 0) {
                        activity.tvRepairFiltra.setText("待评价-" + activity.project.getName());
                    }
                    activity.state = 12;
                    break;
                case 5:
                    activity.tvRepairFiltra.setText("历史维修单");
                    if (activity.sPosition >= 0) {
                        activity.tvRepairFiltra.setText("历史维修单-" + activity.project.getName());
                    }
                    activity.state = 4;
                    break;
            }
        } else {
            // With no status picked, the label is the project name alone and state keeps its
            // previous value.
            activity.tvRepairFiltra.setText(activity.project.getName());
        }
        // The search text and term are cleared and the loaded tasks dropped, so the new filter
        // starts from an empty list.
        activity.searchText.setText("");
        activity.page = 1;
        activity.term = "";
        activity.taskList.clear();
        // The post-increment passes 1 to loadMore and leaves page at 2, so the next load-more
        // request asks for page 2.
        activity.loadMore(activity.page++, activity.size);
    }
}
