/*
 * Default OK handler for EditNameDialog that only dismisses it, until setOkButton replaces it.
 */
package com.norlaro.maintain.widget;

import android.view.View;

class OkClickListener implements View.OnClickListener {

    final EditNameDialog dialog;

    OkClickListener(EditNameDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
