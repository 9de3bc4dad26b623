/*
 * OK button of the delete-photo dialog: removes the chosen photo from pathList, the list
 * ImageGridAdapter shows, and closes the dialog.
 */
package com.norlaro.maintain.repairs.launchrepairs;

import android.view.View;

import com.norlaro.maintain.widget.TipDialog;

class ConfirmDeleteClickListener implements View.OnClickListener {
    final DeleteImageClickListener parent;
    private final int position;
    private final TipDialog dialog;

    ConfirmDeleteClickListener(DeleteImageClickListener parent, int position, TipDialog dialog) {
        this.parent = parent;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The index is the one captured when the cell was bound; notifying right away redraws the
        // grid with later photos moved up one place.
        parent.adapter.activity.pathList.remove(position);
        parent.adapter.notifyDataSetChanged();
        dialog.dismiss();
        dialog.cancel();
    }
}
