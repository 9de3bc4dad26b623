/*
 * Delete action of the long-press dialog on MyGmActivity: removes the entry at the captured
 * position from mListData, redraws the adapter and dismisses the dialog.
 */
package com.norlaro.maintain.approval.anew;

import android.view.View;

import com.norlaro.maintain.widget.TopDeleteDialog;

class MyGmDeleteClickListener implements  View.OnClickListener {
    final MyGmItemLongClickListener parent;
    private final int position;
    private final TopDeleteDialog dialog;
    MyGmDeleteClickListener(MyGmItemLongClickListener myGmItemLongClickListener, int i, TopDeleteDialog topDeleteDialog) {
        parent = myGmItemLongClickListener;
        position = i;
        dialog = topDeleteDialog;
    }
    public void onClick(View v) {
        // position is the index pressed when the dialog was opened.
        parent.activity.mListData.remove(position);
        parent.activity.adapter.notifyDataSetChanged();
        dialog.dismiss();
    }
}
