/*
 * Confirm button of a tip dialog: it dismisses the dialog, then calls the activity's
 * confirmRequest.
 */
package com.norlaro.maintain.approval.activity;

import android.view.View;

import com.norlaro.maintain.widget.TipDialog;

class GmConfirmClickListener implements View.OnClickListener
{
    final GmActivity activity;
    private final TipDialog dialog;

    GmConfirmClickListener( GmActivity activity, TipDialog dialog )
    {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick( View v )
    {
        dialog.dismiss();
        activity.confirmRequest();
    }
}
