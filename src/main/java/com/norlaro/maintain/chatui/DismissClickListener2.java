/*
 * Closes the dialog on click and does nothing else; the activity reference is stored but not used
 * here.
 */
package com.norlaro.maintain.chatui;

import android.view.View;

import com.norlaro.maintain.widget.TipDialog;

class DismissClickListener2 implements View.OnClickListener {
    private final TipDialog dialog;
    final ChatSettingActivity activity;

    DismissClickListener2(ChatSettingActivity activity, TipDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
