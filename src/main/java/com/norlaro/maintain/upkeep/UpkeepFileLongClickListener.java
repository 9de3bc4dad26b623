/*
 * On a long press in the detail screen's attachment list, offers deletion only while the detail's
 * isEditor flag is false. The dialog hides its header and divider, and its delete button triggers
 * a server-side delete of the pressed row.
 */
package com.norlaro.maintain.upkeep;

import android.view.View;
import android.widget.AdapterView;

import com.norlaro.maintain.widget.TopDeleteDialog;

/**
 * 对保养详情中查看已有附件列表，长按，提示是否删除
 */
class UpkeepFileLongClickListener implements AdapterView.OnItemLongClickListener {

    final IStartUpkeepDetail detail;

    UpkeepFileLongClickListener(IStartUpkeepDetail detail) {
        this.detail = detail;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (!detail.isEditor) {
            //长按出现删除选项
            TopDeleteDialog dialog = new TopDeleteDialog(detail);
            dialog.hideTopAndCutLine(); //初始化窗口不显示头和分割线
            dialog.setDeleteClickListener(new UpkeepFileDeleteClickListener(this, dialog, position));
            dialog.show();
        }
        // Returning false leaves the long press unconsumed, whether or not the dialog was shown.
        return false;
    }

}
