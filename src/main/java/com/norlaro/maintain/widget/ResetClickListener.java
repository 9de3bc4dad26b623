/*
 * On click, unchecks the ExpandTabView's active toggle and calls its dismissPopup; activeToggle
 * must already be set, or a NullPointerException is thrown.
 */
package com.norlaro.maintain.widget;

import android.view.View;

class ResetClickListener implements View.OnClickListener {
    final ExpandTabView tabView;

    ResetClickListener(ExpandTabView tabView) {
        this.tabView = tabView;
    }

    @Override
    public void onClick(View v) {
        tabView.activeToggle.setChecked(false);
        tabView.dismissPopup();
    }
}
