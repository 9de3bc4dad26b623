/*
 * Toggles the SelectDialog's checkbox when its row is tapped, so the whole row works as the touch
 * target.
 */
package com.norlaro.maintain.approval.dialog;

import android.view.View;

class SelectDialogCheckBoxListener implements View.OnClickListener {
    final SelectDialog dialog;

    SelectDialogCheckBoxListener(SelectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.checkBox.setChecked(!dialog.checkBox.isChecked());
    }
}
