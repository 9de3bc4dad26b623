/*
 * Confirm button of the delete-detail dialog: it dismisses the dialog, has the activity remove the
 * detail block, then has it recount the blocks.
 */
package com.norlaro.maintain.approval.activity;

import android.view.View;

import com.norlaro.maintain.widget.TipDialog;

class DeleteConfirmClickListener2 implements View.OnClickListener
{
    final DeleteDetailClickListener owner;
    private final TipDialog dialog;

    DeleteConfirmClickListener2( DeleteDetailClickListener owner, TipDialog dialog )
    {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick( View v )
    {
        dialog.dismiss();
        // The index is read at click time, so a setIndex call made while the dialog is open
        // changes which block is removed.
        owner.owner.activity.deteleLayout( owner.owner.self.index );
        owner.owner.activity.getAddCount();
    }
}
