/*
 * Handles a tap on a tab toggle of an ExpandTabView. Switching to another toggle unchecks the
 * previous one and stores the new one with its tag as selectedIndex. showDropDown runs on every
 * tap.
 */
package com.norlaro.maintain.widget;

import android.view.View;
import android.widget.ToggleButton;

class TabClickListener implements View.OnClickListener {
    final ExpandTabView tabView;

    TabClickListener(ExpandTabView tabView) {
        this.tabView = tabView;
    }

    @Override
    public void onClick(View v) {
        if (tabView.activeToggle != v) {
            if (tabView.activeToggle != null) {
                tabView.activeToggle.setChecked(false);
            }
            tabView.activeToggle = (ToggleButton) v;
            // The tag must be an Integer; any other type throws ClassCastException.
            tabView.selectedIndex = (Integer) tabView.activeToggle.getTag();
        }
        tabView.showDropDown();
    }
}
