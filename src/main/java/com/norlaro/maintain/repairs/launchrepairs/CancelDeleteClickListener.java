/*
 * No button of the delete-photo confirmation dialog built by DeleteImageClickListener: it only
 * closes that dialog, so the activity's pathList and the grid stay unchanged.
 */
package com.norlaro.maintain.repairs.launchrepairs;

import android.view.View;

import com.norlaro.maintain.widget.TipDialog;

class CancelDeleteClickListener implements View.OnClickListener {
    final DeleteImageClickListener parent;
    private final TipDialog dialog;

    CancelDeleteClickListener(DeleteImageClickListener parent, TipDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        dialog.cancel();
    }
}
