/*
 * Shows a TipDialog with the detail screen's untreadReason as its content and only an OK button,
 * which closes it through DialogOkListener. A new dialog is built on every click.
 */
package com.norlaro.maintain.repairs.mycopy;

import android.view.View;

import com.norlaro.maintain.widget.TipDialog;
import com.ershun.maintain.R;

class UntreadReasonClickListener implements View.OnClickListener {

    final CopyDatailsActivity activity;

    UntreadReasonClickListener(CopyDatailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TipDialog dialog = new TipDialog(activity); //退回理由
        dialog.setTipText("退回理由");
        dialog.setContentText(activity.untreadReason);
        dialog.hideNoButton();
        dialog.setOkButton(R.string.ok_i_know, new DialogOkListener(this, dialog));
        dialog.show();
    }
}
