/*
 * Delete action of the long-press dialog: it removes the row at the captured position from the
 * list data, refreshes the adapter and closes the dialog.
 */
package com.norlaro.maintain.approval.activity;

import android.view.View;

import com.norlaro.maintain.widget.TopDeleteDialog;

class GmDeleteItemClickListener implements View.OnClickListener
{
    final GmLongClickListener owner;
    private final int position;
    private final TopDeleteDialog dialog;

    GmDeleteItemClickListener(GmLongClickListener owner, int position, TopDeleteDialog dialog) {
        this.owner = owner;
        this.position = position;
        this.dialog = dialog;
    }

    public void onClick( View v )
    {
        // The position was fixed when the long press happened, so it refers to the row index at
        // that moment.
        owner.activity.mListData.remove( position );
        owner.activity.adapter.notifyDataSetChanged();

        dialog.dismiss();
    }
}
