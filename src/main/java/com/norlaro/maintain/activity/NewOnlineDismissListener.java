/*
 * Click handler that closes the TipDialog it was created with and does nothing else.
 */
package com.norlaro.maintain.activity;

import android.view.View;

import com.norlaro.maintain.widget.TipDialog;

class NewOnlineDismissListener implements View.OnClickListener {

    final NewOnlineActivity activity;

    private final TipDialog dialog;

    NewOnlineDismissListener(NewOnlineActivity activity, TipDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
