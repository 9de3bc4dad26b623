/*
 * Opens a TopDeleteDialog when an evection attachment row is long-pressed. The row's position is
 * captured for the RemoveItemClickListener set on that dialog.
 */
package com.norlaro.maintain.approval.activity;

import android.view.View;
import android.widget.AdapterView;

import com.norlaro.maintain.widget.TopDeleteDialog;

class EvectionItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final EvectionDeclareActivity activity;

    EvectionItemLongClickListener(EvectionDeclareActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
                                   final int position, long id) {
        TopDeleteDialog dialog = new TopDeleteDialog(activity);
        dialog.hideTopAndCutLine();
        dialog.setDeleteClickListener(new RemoveItemClickListener(this, position, dialog));
        dialog.show();
        // Returning false tells the AdapterView that the long press was not consumed.
        return false;
    }
}
