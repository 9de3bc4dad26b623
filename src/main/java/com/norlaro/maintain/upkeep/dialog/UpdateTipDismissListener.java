/*
 * Default click handler for UpdateTipDialog's ok area. It only dismisses the dialog and is dropped
 * once setOkClickListener installs another listener.
 */
package com.norlaro.maintain.upkeep.dialog;

import android.view.View;

class UpdateTipDismissListener
    implements android.view.View.OnClickListener
{

    UpdateTipDismissListener(UpdateTipDialog updateTipDialog)
    {
        dialog = updateTipDialog;
    }

    @Override
    public void onClick(View view)
    {
        dialog.dismiss();
    }

    final UpdateTipDialog dialog;
}
