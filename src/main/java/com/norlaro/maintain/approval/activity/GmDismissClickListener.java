/*
 * Button handler that only dismisses the given tip dialog.
 */
package com.norlaro.maintain.approval.activity;

import android.view.View;

import com.norlaro.maintain.widget.TipDialog;

class GmDismissClickListener implements View.OnClickListener
{
    final GmActivity activity;
    private final TipDialog dialog;

    GmDismissClickListener( GmActivity activity, TipDialog dialog )
    {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick( View v )
    {
        dialog.dismiss();
    }
}
