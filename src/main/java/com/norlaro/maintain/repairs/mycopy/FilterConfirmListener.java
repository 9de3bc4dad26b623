/*
 * Applies the choices made in MyCopyActivity's filter popup and reloads the list from the first
 * page. It reads the status index mPosition and the project index sPosition set by the item-click
 * listeners, writes projectId, state and the filter label, then clears the rows, the search term
 * and the paging before calling loadMore. A negative index, such as the -4 the activity resets to,
 * means that filter was not chosen.
 */
package com.norlaro.maintain.repairs.mycopy;

import android.view.View;

class FilterConfirmListener implements View.OnClickListener {

    final MyCopyActivity activity;

    FilterConfirmListener(MyCopyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hidePopupWindow();

        // Swaps the search bar for the filter summary row, so the label set below is the one on
        // screen.
        activity.llSearchRepairs.setVisibility(View.GONE);

        activity.llFiltrateRepairs.setVisibility(View.VISIBLE);

        // project was stored by ProjectItemClickListener together with sPosition; with no project
        // picked, projectId is left as it is.
        if (activity.sPosition >= 0) {
            activity.projectId = String.valueOf(activity.project.getId());
        }

        if (activity.mPosition >= 0) {

            // The status index becomes the request state. Indices 0 to 3 send the same number,
            // index 4 sends 12 and index 5 sends 4. For example, picking the fifth row with
            // project "A" gives that row's label plus "-A" and state 12.
            switch (activity.mPosition) {
                case 0:
                    activity.tvRepairFiltra.setText("未受理");
                    if (activity.sPosition >= 0) {
                        activity.tvRepairFiltra.setText("未受理-" + activity.project.getName());
                    }
                    activity.state = 0;
                    break;
                case 1:
                    activity.tvRepairFiltra.setText("受理中");
                    if (activity.sPosition >= 0) {
                        activity.tvRepairFiltra.setText("受理中-" + activity.project.getName());
                    }
                    activity.state = 1;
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
        } else if (activity.sPosition >= 0) {
            activity.tvRepairFiltra.setText(activity.project.getName());
        }

        activity.searchText.setText("");

        // RepairListCallback appends to copyList, so clearing it first makes the new query replace
        // the old rows instead of adding to them.
        activity.copyList.clear();

        activity.term = "";

        activity.page = 1;

        // Post-increment sends page 1 and leaves page at 2 for the next pull-up load.
        activity.loadMore(activity.page++, activity.size);
    }
}
