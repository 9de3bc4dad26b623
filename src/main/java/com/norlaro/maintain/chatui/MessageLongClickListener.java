/*
 * Opens a delete dialog when a message row is long-pressed. The dialog's delete button goes to a
 * DeleteMessageClickListener, which holds this listener, the row position and the dialog. That
 * lets it remove the row and close the dialog.
 */
package com.norlaro.maintain.chatui;

import android.view.View;
import android.widget.AdapterView;

import com.norlaro.maintain.widget.TopDeleteDialog;

class MessageLongClickListener implements AdapterView.OnItemLongClickListener{
    final CompanyMessageActivity activity;
    MessageLongClickListener(CompanyMessageActivity activity) {
        this.activity = activity;
    }
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

        TopDeleteDialog deleteDialog=new TopDeleteDialog(activity);
        deleteDialog.hideTopAndCutLine();
        // The position is fixed now, when the dialog opens, and is used only later when delete is
        // tapped.
        deleteDialog.setDeleteClickListener(new DeleteMessageClickListener(this,position,deleteDialog));
        deleteDialog.show();
        // Returning true consumes the long click, so no normal item click is
        // delivered.
        return true;
    }
}
