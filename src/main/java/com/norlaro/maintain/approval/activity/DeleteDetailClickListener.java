/*
 * Opens a confirmation dialog when a detail block's delete area is tapped. Its confirm and cancel
 * buttons get listeners that share this instance and the dialog.
 */
package com.norlaro.maintain.approval.activity;

import android.view.View;

import com.norlaro.maintain.widget.TipDialog;
import com.ershun.maintain.R;

class DeleteDetailClickListener implements View.OnClickListener
{
    final EvectionDetailLayout owner;

    DeleteDetailClickListener(EvectionDetailLayout owner) {
        this.owner = owner;
    }

    @Override
    public void onClick( View v )
    {
        final TipDialog dialog = new TipDialog( owner.activity );
        // The number shown is index + 2. For example, index 0 is labelled detail (2) and index 1
        // is labelled (3).
        dialog.setContentText( "您确定要删除明细(" + (owner.index + 2) + ")？" );
        dialog.setContentText2( "删除后不可恢复" );
        dialog.setOkButton( R.string.confirm, new DeleteConfirmClickListener2( this, dialog ) );
        dialog.setNoButton( R.string.cancel, new DeleteCancelClickListener2( this, dialog ) );
        dialog.show();
    }
}
