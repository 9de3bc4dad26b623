/*
 * Default cancel handler for EditNameDialog: tapping the cancel button just dismisses the dialog.
 */
package com.norlaro.maintain.widget;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

    final EditNameDialog dialog;

    CancelClickListener(EditNameDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }

}
