/*
 * Long-press handler for the attachment list in OnlineEditActivity. It opens a shared delete
 * dialog for the pressed file.
 */
package com.norlaro.maintain.activity;

import android.view.View;
import android.widget.AdapterView;

import com.norlaro.maintain.bean.FileInfo;
import com.norlaro.maintain.widget.TopDeleteDialog;

// 添加的资料长按事件监听
class OnlineEditItemLongClickListener implements AdapterView.OnItemLongClickListener {

    final OnlineEditActivity activity;

    OnlineEditItemLongClickListener(OnlineEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
            int arg2, long arg3) {
        boolean flag = false;
        // The id, not the position, indexes mListData. An id of -1 returns false, so the press is
        // not consumed.
        if (arg3 == -1) {
            return flag;
        }
        final FileInfo mFileInfo = activity.mListData.get((int) arg3);

        // A downStatus of 2 consumes the press without offering deletion.
        if (mFileInfo.downStatus == 2) {
            return true;
        }
        // The dialog is created once and then reused. Its delete listener is replaced on every
        // press so it always targets the latest file.
        if (activity.deleteDialog == null) {
            activity.deleteDialog = new TopDeleteDialog(activity);
        }
        activity.deleteDialog.hideTopAndCutLine();
        activity.deleteDialog.show();
        activity.deleteDialog.setDeleteClickListener(new DeleteConfirmClickListener2(this,mFileInfo));
        flag = true;
        return flag;
    }
}
