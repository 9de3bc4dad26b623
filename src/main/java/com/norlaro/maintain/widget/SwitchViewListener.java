/*
 * Forwards a SwitchView's toggles to SwitchView.setState: turning off sets state 1 and turning on
 * sets state 4.
 */
package com.norlaro.maintain.widget;

import android.view.View;

class SwitchViewListener implements SwitchListener {
    final SwitchView switchView;

    SwitchViewListener(SwitchView switchView) {
        this.switchView = switchView;
    }

    @Override
    public void toggleToOff(View view) {
        SwitchView.setState(this.switchView, 1);
    }

    @Override
    public void toggleToOn(View view) {
        SwitchView.setState(this.switchView, 4);
    }
}
