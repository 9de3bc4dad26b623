/*
 * Removes one device from the new maintenance form's device list by its stored position and
 * refreshes the list. When the last device is removed, the device field's hint goes back to the
 * required text and the list view is hidden.
 */
package com.norlaro.maintain.upkeep;

import android.view.View;

import com.ershun.maintain.R;

/**
 * 删除当前设备行数据，并更新设备列表
 */
class NewUpKeepDeviceDeleteClickListener implements View.OnClickListener {

    final NewUpKeepDeviceAdapter parent;
    private final int position;

    NewUpKeepDeviceDeleteClickListener(NewUpKeepDeviceAdapter parent, int position) {
        this.parent = parent;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        parent.activity.deviceList.remove(position);
        parent.activity.deviceAdapter.notifyDataSetChanged();
        if (parent.activity.deviceList.size() == 0) {
            parent.activity.deviceTV.setHint(R.string.required);
            parent.activity.deviceListView.setVisibility(View.GONE);
        }
    }

}
