/*
 * Button handler that dismisses the given tip dialog and does nothing else, so no request is sent.
 */
package com.norlaro.maintain.approval.activity;

import android.view.View;

import com.norlaro.maintain.widget.TipDialog;

class EvectionDismissClickListener implements View.OnClickListener
{
    final EvectionDeclareActivity activity;
    private final TipDialog dialog;

    EvectionDismissClickListener( EvectionDeclareActivity activity, TipDialog dialog )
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
