/*
 * On a long press in the new form's attachment list, opens a delete dialog without header or
 * divider. The dialog's delete button removes the pressed row.
 */
package com.norlaro.maintain.upkeep;

import android.view.View;
import android.widget.AdapterView;

import com.norlaro.maintain.widget.TopDeleteDialog;

/**
 * 对新建保养界面附件列表，长按，提示是否删除
 */
class NewUpKeepFileLongClickListener implements AdapterView.OnItemLongClickListener {

    final NewUpKeep activity;

    NewUpKeepFileLongClickListener(NewUpKeep activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        TopDeleteDialog dialog = new TopDeleteDialog(activity);
        dialog.hideTopAndCutLine(); //初始化窗口不显示头和分割线
        dialog.setDeleteClickListener(new NewUpKeepFileRemoveClickListener(this, position, dialog));
        dialog.show();
        // Returning false leaves the long press unconsumed by this listener.
        return false;
    }

}
