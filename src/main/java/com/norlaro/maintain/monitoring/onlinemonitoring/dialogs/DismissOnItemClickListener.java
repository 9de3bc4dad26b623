/*
 * Default row click handler of ChangeStatusDialog. It closes the dialog whichever row was tapped
 * and ignores the position; setItemClickListener replaces it.
 */
package com.norlaro.maintain.monitoring.onlinemonitoring.dialogs;

import android.view.View;
import android.widget.AdapterView;

class DismissOnItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final ChangeStatusDialog dialog;

    DismissOnItemClickListener(ChangeStatusDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        dialog.dismiss();
    }
}
