/*
 * Delete action of the long-press dialog: it removes the row at the captured position from the
 * activity's list data, refreshes the adapter and closes the dialog.
 */
package com.norlaro.maintain.approval.activity;

import android.view.View;

import com.norlaro.maintain.widget.TopDeleteDialog;

class RemoveItemClickListener implements View.OnClickListener
{
    final EvectionItemLongClickListener owner;
    private final int position;
    private final TopDeleteDialog dialog;

    RemoveItemClickListener( EvectionItemLongClickListener owner , int position, TopDeleteDialog dialog )
    {
        this.owner = owner;
        this.position = position;
        this.dialog = dialog;
    }

    public void onClick( View v )
    {
        // The position is the row index at the time of the long press.
        owner.activity.mListData.remove( position );
        owner.activity.adapter.notifyDataSetChanged();
        dialog.dismiss();
    }
}
