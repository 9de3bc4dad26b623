/*
 * Confirm button of an activity tip dialog: the dialog is dismissed before confirmRequest is
 * called, so it is closed whatever the request does.
 */
package com.norlaro.maintain.approval.activity;

import android.view.View;

import com.norlaro.maintain.widget.TipDialog;

class EvectionConfirmClickListener implements View.OnClickListener
{
    final EvectionDeclareActivity activity;
    private final TipDialog dialog2;

    EvectionConfirmClickListener( EvectionDeclareActivity activity, TipDialog dialog2 )
    {
        this.activity = activity;
        this.dialog2 = dialog2;
    }

    @Override
    public void onClick( View v )
    {
        dialog2.dismiss();
        activity.confirmRequest();
    }
}
