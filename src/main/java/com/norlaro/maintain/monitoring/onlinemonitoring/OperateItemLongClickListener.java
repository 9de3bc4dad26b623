/*
 * A long press on an operate item shows that item's NameCn text in a ShowNameDialog, but only when
 * the text is non-empty.
 */
package com.norlaro.maintain.monitoring.onlinemonitoring;

import android.view.View;
import android.widget.AdapterView;

import com.norlaro.maintain.monitoring.onlinemonitoring.dialogs.ShowNameDialog;
import com.norlaro.maintain.util.TextUtil;

class OperateItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final MonitorDeviceActy activity;

    OperateItemLongClickListener(MonitorDeviceActy activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (!TextUtil.isEmpty(activity.operateList.get(position).getNameCn())) {
            ShowNameDialog nameDialog = new ShowNameDialog(activity);
            nameDialog.setName(activity.operateList.get(position).getNameCn());
            nameDialog.show();
        }
        // Returning true consumes the long press in every case, even when no dialog appears, so no
        // regular click follows.
        return true;
    }
}
