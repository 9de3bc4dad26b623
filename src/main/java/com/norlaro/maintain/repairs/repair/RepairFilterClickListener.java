/*
 * Applies the project and status chosen in the filter popup and reloads the repair list from its
 * first page. It closes the popup, shows the filter bar instead of the search bar, and fills
 * projectId, the filter label and state from activity.sPosition and activity.mPosition. It then
 * clears the search term and the current list before loading, so no earlier rows or search text
 * are mixed into the filtered results.
 */
package com.norlaro.maintain.repairs.repair;

import android.view.View;

class RepairFilterClickListener implements View.OnClickListener {

    final MyRepairsActivity activity;

    RepairFilterClickListener(MyRepairsActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hidePopupWindow();
        activity.llSearchRepairs.setVisibility(View.GONE);
        activity.llFiltrateRepairs.setVisibility(View.VISIBLE);
        if (activity.sPosition>=0) {//有选中的项目
            // projectId is only set when a project is selected; otherwise it keeps its earlier
            // value.
            activity.projectId = String.valueOf(activity.project.getId());
        }
        if (activity.mPosition>=0) {//有选中维修状态
            // Each status position maps to its own state code: 0 to 11, 1 to 2, 2 to 3, 3 to 12
            // and 4 to 4. When a project is selected, the label gains its name after a dash; for
            // example, position 1 shows the in-repair label followed by "-" and the project name.
            switch (activity.mPosition) {
                case 0:
                    activity.tvRepairFiltra.setText("待接单");
                    if (activity.sPosition>=0) {
                        activity.tvRepairFiltra.setText("待接单-"+activity.project.getName());
                    }
                    activity.state = 11;
                    break;
                case 1:
                    activity.tvRepairFiltra.setText("维修中");
                    if (activity.sPosition>=0) {
                        activity.tvRepairFiltra.setText("维修中-"+activity.project.getName());
                    }
                    activity.state = 2;
                    break;
                case 2:
                    activity.tvRepairFiltra.setText("待确认");
                    if (activity.sPosition>=0) {
                        activity.tvRepairFiltra.setText("待确认-"+activity.project.getName());
                    }
                    activity.state = 3;
                    break;
                case 3:
                    activity.tvRepairFiltra.setText("待评价");
                    if (activity.sPosition>=0) {
                        activity.tvRepairFiltra.setText("待评价-"+activity.project.getName());
                    }
                    activity.state = 12;
                    break;
                case 4:
                    activity.tvRepairFiltra.setText("历史维修单");
                    if (activity.sPosition>=0) {
                        activity.tvRepairFiltra.setText("历史维修单-"+activity.project.getName());
                    }
                    activity.state = 4;
                    break;
            }
        }else {
            // With no status chosen, the label is only the project's name, and state keeps its
            // earlier value.
            activity.tvRepairFiltra.setText(activity.project.getName());
        }
        activity.searchText.setText("");
        activity.list.clear();
        activity.term = "";
        activity.page = 1;
        // The post-increment asks for page 1 and leaves page at 2, ready for the next load.
        activity.loadMore(activity.page++, activity.size);
    }
}
