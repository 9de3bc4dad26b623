/*
 * Default row click handler of SwitchRunStatusDialog. It closes the dialog without recording a
 * choice, because the selection only changes through setSelected.
 */
package com.norlaro.maintain.monitoring.onlinemonitoring.dialogs;

import android.view.View;
import android.widget.AdapterView;

class SwitchItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final SwitchRunStatusDialog dialog;

    SwitchItemClickListener(SwitchRunStatusDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        dialog.dismiss();
    }
}
