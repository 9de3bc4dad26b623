/*
 * Long-pressing a row opens a TopDeleteDialog with its top part hidden. Its delete button goes to
 * DeleteMessageClickListener2, which gets the pressed position. Returning true consumes the long
 * press, so no ordinary item click follows.
 */
package com.norlaro.maintain.chatui;

import android.view.View;
import android.widget.AdapterView;

import com.norlaro.maintain.widget.TopDeleteDialog;

class AtMineLongClickListener implements AdapterView.OnItemLongClickListener {
    final AtMineActivity activity;

    AtMineLongClickListener(AtMineActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        TopDeleteDialog dialog = new TopDeleteDialog(activity);

        dialog.hideTopAndCutLine();
        dialog.setDeleteClickListener(new DeleteMessageClickListener2(this, dialog, position));
        dialog.show();
        return true;
    }
}
