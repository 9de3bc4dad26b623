/*
 * A long press on a list row opens a top delete dialog with its top part and divider hidden. The
 * dialog's delete action removes that row.
 */
package com.norlaro.maintain.approval.activity;

import android.view.View;
import android.widget.AdapterView;

import com.norlaro.maintain.widget.TopDeleteDialog;

class GmLongClickListener implements AdapterView.OnItemLongClickListener
{
    final GmActivity activity;

    GmLongClickListener(GmActivity activity) {
        this.activity = activity;
    }

    public boolean onItemLongClick( AdapterView< ? > parent, View view, int position, long id )
    {
        final TopDeleteDialog dialog = new TopDeleteDialog( activity );

        dialog.hideTopAndCutLine();
        // The row position is captured now and carried into the delete listener.
        dialog.setDeleteClickListener( new GmDeleteItemClickListener( this, position, dialog ) );
        dialog.show();
        // Returning false reports the long press as not consumed.
        return false;
    }
}
