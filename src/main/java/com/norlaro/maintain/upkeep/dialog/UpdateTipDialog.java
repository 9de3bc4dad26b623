/*
 * A tip dialog whose ok area dismisses it by default. setOkClickListener installs a caller's
 * handler in place of that dismiss.
 */
package com.norlaro.maintain.upkeep.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.RelativeLayout;

import com.ershun.maintain.R;

public class UpdateTipDialog
    extends Dialog
{

    public UpdateTipDialog(final Context context)
    {
        super(context, R.style.customDialog);
        setContentView(R.layout.dialog_updatabasetip);
        okLayout = (RelativeLayout)findViewById(R.id.ok);
        okLayout.setOnClickListener(new UpdateTipDismissListener(this));
    }

    public void setOkClickListener(android.view.View.OnClickListener listener)
    {
        okLayout.setOnClickListener(listener);
    }

    private RelativeLayout okLayout;
}
