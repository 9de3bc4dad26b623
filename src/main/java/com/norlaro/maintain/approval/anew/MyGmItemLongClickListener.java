/*
 * A long press on a MyGmActivity list item opens a TopDeleteDialog, wired to a
 * MyGmDeleteClickListener holding the pressed position and the dialog itself.
 */
package com.norlaro.maintain.approval.anew;

import android.view.View;
import android.widget.AdapterView;

import com.norlaro.maintain.widget.TopDeleteDialog;

/**
 * 长按删除对话框
 * 
 */
class MyGmItemLongClickListener implements AdapterView.OnItemLongClickListener {

    final MyGmActivity activity;
    MyGmItemLongClickListener(MyGmActivity myGmActivity) {
        activity = myGmActivity;
    }
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
            final int position, long id) {
        TopDeleteDialog dlg = new TopDeleteDialog(activity);
        dlg.hideTopAndCutLine();
        dlg.setDeleteClickListener(new MyGmDeleteClickListener(this, position, dlg));
        dlg.show();

        // false leaves the event unconsumed, so the list may also treat it as a normal click.
        return false;
    }

}
