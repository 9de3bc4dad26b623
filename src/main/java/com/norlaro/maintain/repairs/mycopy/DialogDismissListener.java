/*
 * Click handler that closes the TipDialog it was built with, calling dismiss and then cancel; the
 * activity reference is only stored.
 */
package com.norlaro.maintain.repairs.mycopy;

import android.view.View;

import com.norlaro.maintain.widget.TipDialog;

class DialogDismissListener implements View.OnClickListener {
    private final TipDialog dialog;
    final CopyDatailsActivity activity;

    DialogDismissListener(CopyDatailsActivity activity, TipDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        dialog.cancel();
    }
}
