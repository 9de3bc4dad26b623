/*
 * Removes one row from EvectionActivity's mListData when the delete action of a TopDeleteDialog is
 * clicked, then redraws the list and closes the dialog.
 */
package com.norlaro.maintain.approval.anew;

import android.view.View;

import com.norlaro.maintain.widget.TopDeleteDialog;

class EvectionDeleteClickListener implements View.OnClickListener {

    final EvectionItemLongClickListener parent;
    private final TopDeleteDialog dialog;
    private final int position;
    EvectionDeleteClickListener(EvectionItemLongClickListener evectionItemLongClickListener, int i, TopDeleteDialog topDeleteDialog) {
        parent = evectionItemLongClickListener;
        position = i;
        dialog = topDeleteDialog;
    }
    @Override public void onClick(View arg0) {
        // position is the index captured when the long press opened the dialog, so it refers to
        // the list as it was at that moment.
        parent.activity.mListData.remove(position);
        // notifyDataSetChanged makes the adapter redraw from the shortened list.
        parent.activity.adapter.notifyDataSetChanged();
        dialog.dismiss();
    }

}
