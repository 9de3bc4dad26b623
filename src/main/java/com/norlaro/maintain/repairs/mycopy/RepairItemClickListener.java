/*
 * Opens CopyDatailsActivity for a tapped repair row, sending the row's id as the string extra
 * "id". The position indexes copyList directly because the list adapter is built on that same
 * list.
 */
package com.norlaro.maintain.repairs.mycopy;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.norlaro.maintain.repairs.info.RepairListBean;

class RepairItemClickListener implements AdapterView.OnItemClickListener {

    final MyCopyActivity activity;

    RepairItemClickListener(MyCopyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, CopyDatailsActivity.class);
        RepairListBean repairListBean = activity.copyList.get(position);
        intent.putExtra("id", String.valueOf(repairListBean.getId()));
        activity.startActivity(intent);
    }
}
