package com.norlaro.maintain.widget;

import android.view.View;

/**
 * Click listener that flips the TipDialog's checkbox. It lets a tap anywhere on the dialog's chat
 * row toggle the box.
 */
class ToggleCheckBoxListener implements View.OnClickListener {
    final TipDialog dialog;

    ToggleCheckBoxListener(TipDialog tipDialog) {
        this.dialog = tipDialog;
    }

    @Override
    public void onClick(View view) {
        boolean checked = this.dialog.checkBox.isChecked();
        this.dialog.checkBox.setChecked(!checked);
    }
}
