/*
 * Closes the TipDialog, then calls initNavigation on MyMaintainDatails, so navigation begins only
 * after the dialog is dismissed and cancelled.
 */
package com.norlaro.maintain.repairs.myrepairs;

import android.view.View;

import com.norlaro.maintain.widget.TipDialog;

class NavigationClickListener implements View.OnClickListener {

    final MyMaintainDatails details;
    private final TipDialog dialog;

    NavigationClickListener(MyMaintainDatails details, TipDialog dialog) {
        this.details = details;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        dialog.cancel();
        details.initNavigation();
    }

}
