/*
 * Cancel button of the delete-detail confirmation dialog; it only dismisses the dialog, so the
 * detail block stays as it was.
 */
package com.norlaro.maintain.approval.activity;

import android.view.View;

import com.norlaro.maintain.widget.TipDialog;

class DeleteCancelClickListener2 implements View.OnClickListener
{
    final DeleteDetailClickListener owner;
    private final TipDialog dialog;

    DeleteCancelClickListener2( DeleteDetailClickListener owner, TipDialog dialog )
    {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick( View v )
    {
        dialog.dismiss();
    }
}
