/*
 * Deletes an attachment from the new maintenance form on the device only. It removes the entry at
 * the stored position from the activity's file data, refreshes the adapter and closes the dialog,
 * and makes no server call.
 */
package com.norlaro.maintain.upkeep;

import android.view.View;

import com.norlaro.maintain.widget.TopDeleteDialog;

/**
 * 点击删除，移除本地附件并刷新列表
 */
class NewUpKeepFileRemoveClickListener implements View.OnClickListener {

    final NewUpKeepFileLongClickListener parent;
    private final int position;
    private final TopDeleteDialog dialog;

    NewUpKeepFileRemoveClickListener(NewUpKeepFileLongClickListener parent, int position, TopDeleteDialog dialog) {
        this.parent = parent;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        parent.activity.fileData.remove(position);
        parent.activity.fileAdapter.notifyDataSetChanged();
        dialog.dismiss();
    }
}
