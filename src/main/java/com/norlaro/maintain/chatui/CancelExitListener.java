/*
 * Click handler that only dismisses the tip dialog it was built with. It starts no task, so the
 * user stays in the group.
 */
package com.norlaro.maintain.chatui;

import android.view.View;

import com.norlaro.maintain.widget.TipDialog;

class CancelExitListener implements View.OnClickListener {
    final GroupSettingActy activity;
    private final TipDialog dialog;

    CancelExitListener(GroupSettingActy activity, TipDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

}
