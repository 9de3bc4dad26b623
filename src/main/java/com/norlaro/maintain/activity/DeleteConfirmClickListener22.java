/*
 * Confirm button of the draft delete dialog. It asks the fragment to remove the long-pressed row
 * and then closes the dialog.
 */
package com.norlaro.maintain.activity;

import android.view.View;
import android.widget.AdapterView;

import com.norlaro.maintain.widget.TopDeleteDialog;

class DeleteConfirmClickListener22 implements View.OnClickListener {

    final OnlineItemLongClickListener listener;
    private final int position;
    private final AdapterView parent;
    private final TopDeleteDialog dialog;

    DeleteConfirmClickListener22(OnlineItemLongClickListener listener, int position, AdapterView
            parent, TopDeleteDialog dialog) {
        this.listener = listener;
        this.position = position;
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Tab 0 is the draft list, matching the tab numbers in OnlineListLoadCallback. position
        // was captured when the row was long-pressed.
        listener.fragment.removeItem(0, position, parent);
        dialog.dismiss();
    }
}
