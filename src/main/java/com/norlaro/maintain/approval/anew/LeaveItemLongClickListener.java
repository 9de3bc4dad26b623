/*
 * A long press on a list item opens a TopDeleteDialog whose delete action removes that item by the
 * position pressed.
 */
package com.norlaro.maintain.approval.anew;

import android.view.View;
import android.widget.AdapterView;

import com.norlaro.maintain.widget.TopDeleteDialog;

/**
 * 长按列表项 弹框删除
 * 
 */
class LeaveItemLongClickListener implements AdapterView.OnItemLongClickListener {

    final LeaveActivity activity;
    LeaveItemLongClickListener(LeaveActivity leaveActivity) {
        activity = leaveActivity;

    }
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
            final int position, long id) {
        TopDeleteDialog dlg = new TopDeleteDialog(activity);
        dlg.hideTopAndCutLine();
        dlg.setDeleteClickListener(new LeaveDeleteClickListener(this, position, dlg));
        dlg.show();

        // Returning false leaves the long click unconsumed, so a normal item click may follow.
        return false;
    }

}
